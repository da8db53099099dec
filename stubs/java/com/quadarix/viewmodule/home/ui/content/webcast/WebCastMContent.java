// Stand-in for the host app's view modules (com.quadarix.viewmodule); not part of the plug-in.
package com.quadarix.viewmodule.home.ui.content.webcast;

import com.quadarix.basectrl.IView;

/** A home-page content area for webcast categories: site data, one category shown at a time, focus state kept. */
public interface WebCastMContent extends IView {

    void setDataChange(Object data);

    void setData(Object data, int pageIndex);

    void setData(Object data);

    void setCallback(Object callback);

    void showCategory(Object data);

    void setIsFocused(boolean focused);

    void setIsResume(boolean resumed);

    Object getLastStatus();

    void setDataManager(Object dataManager);

    void setGuessYouLikeTitle(boolean isSmartMode);
}
