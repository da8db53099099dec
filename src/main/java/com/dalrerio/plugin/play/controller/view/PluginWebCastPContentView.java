/*
 * Shows one poster-wall category at a time inside this layout and picks it by the count the
 * LiveProgramState data manager reports. showCategory hides the current wall, reuses a cached one
 * from categoryMap or builds one in createCategory, and feeds it the current program and the full
 * program list. After a resume it also restores the saved status and focus, then swaps the
 * parent's loading view for the channel view. Key events, focus, data changes and title updates
 * are passed on to the wall currently shown. setDataManager must be called before showCategory,
 * setCallback or createCategory, since all of them read from the data manager.
 */
package com.dalrerio.plugin.play.controller.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.AbsoluteLayout;

import com.alex.module.m1.R;
import com.quadarix.basectrl.MAbsoluteLayout;
import com.quadarix.basectrl.MImageView;
import com.quadarix.basefunction.CommonDefine;
import com.quadarix.baseview.poster.WebCastMCategory;
import com.quadarix.baseview.poster.WebCastPosterWallLayoutInfo;
import com.quadarix.viewmodule.home.ui.content.webcast.WebCastMContent;

import java.util.HashMap;
import java.util.Map;

import app.live.control.LiveProgramState;

public class PluginWebCastPContentView extends MAbsoluteLayout implements WebCastMContent {

    private CommonDefine.INFO_LISTSITE siteInfo;

    /**
     * Walls cached by category id: createCategory stores each new one once and showCategory reuses
     * it, so at most one wall is built per id.
     */
    private Map<Integer, WebCastMCategory> categoryMap = new HashMap<Integer, WebCastMCategory>();

    /**
     * Id of the wall last requested by showCategory, taken from dataManager.getCount().
     */
    private int categoryId = 0;
    private WebCastMCategory currentCategory = null;

    private LiveProgramState dataManager = null;

    /**
     * Set through setIsResume. The next showCategory uses it to restore lastStatus, reapply focus
     * and call onResume on the wall, then clears it.
     */
    private boolean resumed = false;
    private boolean focused = false;
    private CatalogPosterWallView.LastStatus lastStatus;

    /**
     * Static, so all instances share it; every constructor sets it to 1, and getCurrentMode reads
     * it.
     */
    private static int currentMode = 1;

    /**
     * Title mode that setGuessYouLikeTitle uses in smart mode; non-smart mode passes 1 instead.
     */
    private int guessYouLikeMode = 2;

    private AnimationDrawable loadingAnimation = null;
    private MImageView loadingImage = null;

    public PluginWebCastPContentView(Context context) {
        super(context);
        // Child walls may draw outside this layout's bounds, which setClipChildren(false) allows.
        this.setClipChildren(false);
        currentMode = 1;
    }

    public PluginWebCastPContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setClipChildren(false);
        currentMode = 1;
    }

    public PluginWebCastPContentView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.setClipChildren(false);
        currentMode = 1;
    }

    public interface ItemDeleteListener {

    }

    public static int getCurrentMode() {
        return currentMode;
    }

    @Override
    public void setDataChange(Object obj) {
        // Ignored when no wall is shown.
        if (currentCategory != null) {
            currentCategory.setDataChanged(obj);
        }
    }

    @Override
    public void setData(Object obj, int pageIndex) {
        // A null argument keeps the previous siteInfo; pageIndex is not read.
        if (obj != null) {
            siteInfo = (CommonDefine.INFO_LISTSITE) obj;
        }
    }

    @Override
    public void setCallback(Object callback) {
        // Only a wall that already exists for the current count is wired. A callback for a wall
        // not yet created is dropped, and createCategory later wires its own listener from
        // dataManager.getCategory().
        int index = dataManager.getCount();
        if (categoryMap != null && categoryMap.containsKey(index)) {
            WebCastMCategory catalogPosterWallView = categoryMap.get(index);
            if (catalogPosterWallView != null) {
                // A PosterWallViewListener is checked first; any callback of another type is
                // ignored.
                if (callback instanceof WebCastMCategory.PosterWallViewListener) {
                    catalogPosterWallView.setPosterWallViewListener((WebCastMCategory.PosterWallViewListener) callback);
                } else if (callback instanceof WebCastMCategory.MusicChannelListener) {
                    catalogPosterWallView.setPosterWallViewMusicChannelListener((WebCastMCategory.MusicChannelListener) callback);
                }
            }
        }
    }

    @Override
    public void showCategory(Object obj) {
        // The data manager's count picks the wall: 1000 gives the vertical wall, and any other
        // value gives a default wall of type 1001.
        categoryId = dataManager.getCount();
        if (currentCategory != null && currentCategory.getVisibility() == VISIBLE) {
            //The previous one is made invisible
            currentCategory.setVisibility(GONE);
        }
        if (categoryMap == null) {
            return;
        }
        WebCastMCategory catalogCategoryView = null;
        if (categoryMap.containsKey(categoryId) && categoryMap.get(categoryId) != null) {
            catalogCategoryView = categoryMap.get(categoryId);
        } else {
            catalogCategoryView = createCategory(categoryId);
        }
        if (catalogCategoryView != null) {
            catalogCategoryView.setAdvance(true);
            // The current program is passed before the total program list, both through
            // setDataInfo.
            catalogCategoryView.setDataInfo(dataManager.getCurrentProgram());
            catalogCategoryView.setDataInfo(dataManager.getProgramListTotal());
            currentCategory = catalogCategoryView;
            // The saved status is applied before setData, and the focus and resume step runs after
            // it.
            if (resumed) {
                catalogCategoryView.setLastStatus(lastStatus);
            }
            catalogCategoryView.setData(obj);
            if (resumed) {
                resumed = false;
                if (focused) {
                    setMFocus(true);
                }
                resumeCategory();
            }
        }
        // The wall is made visible again after its data is set, whether it was reused or newly
        // built.
        if (currentCategory != null && currentCategory.getVisibility() != VISIBLE) {
            currentCategory.setVisibility(VISIBLE);
        }
        // Both calls require the parent to be an MAbsoluteLayout that holds the loading view and
        // the channel view.
        hideLoading();
        showChannelView();

    }

    public void hideLoading() {
        ((MAbsoluteLayout) getParent()).findViewById(R.id.channel_view_loading).setVisibility(GONE);
        if (loadingAnimation != null) {
            loadingAnimation.stop();
            loadingAnimation = null;
        }
    }

    private void showChannelView() {
        ((MAbsoluteLayout) getParent()).findViewById(R.id.plugin_channel_view_context).setVisibility(VISIBLE);
    }

    @Override
    public void setIsFocused(boolean isfocus) {
        this.focused = isfocus;
    }

    @Override
    public void setIsResume(boolean isresume) {
        this.resumed = isresume;
    }

    public void setLastStatus(CatalogPosterWallView.LastStatus lastStatus) {
        this.lastStatus = lastStatus;
    }

    @Override
    public Object getLastStatus() {
        // With no wall shown, a new empty LastStatus is returned rather than null.
        return currentCategory != null ? currentCategory.getLastStatus() : new CatalogPosterWallView.LastStatus();
    }

    private void resumeCategory() {
        // Called only from showCategory, after currentCategory has been assigned.
        currentCategory.onResume();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Keys can be consumed only by the wall that is shown; with no wall, false lets them pass
        // on.
        return currentCategory != null ? currentCategory.dispatchKeyEvent(event) : false;
    }

    @Override
    public void setMFocus(boolean mFocus) {
        super.setMFocus(mFocus);
        if (currentCategory != null) {
            currentCategory.setMFocus(mFocus);
        }
    }

    @Override
    public void setData(Object object) {

    }

    @Override
    public void setDataManager(Object dataManager) {
        this.dataManager = (LiveProgramState) dataManager;
    }

    @Override
    public void setGuessYouLikeTitle(boolean isSmartMode) {
        if (currentCategory != null) {
            if (isSmartMode) {
                currentCategory.setGuessYouLikeTitle(guessYouLikeMode, true);
            } else {
                currentCategory.setGuessYouLikeTitle(1, true);
            }

        }
    }

    public void setOnItemDeleteListener(ItemDeleteListener listener) {
        // Only a CatalogPosterWallView accepts a delete listener; otherwise the call does nothing.
        if (currentCategory != null && currentCategory instanceof CatalogPosterWallView) {
            ((CatalogPosterWallView) currentCategory).setOnItemDeleteListener(listener);
        }

    }

    private WebCastMCategory createCategory(int id) {
        WebCastMCategory catalogPosterWallView = null;
        // Id 1000 gets the vertical layout; every other id gets a type-1001 wall with the default
        // layout.
        switch (id) {
            case 1000:
                catalogPosterWallView = new CatalogPosterWallView(getContext());
                catalogPosterWallView.setCategoryType(1000);
                catalogPosterWallView.setLayoutPosition(WebCastPosterWallLayoutInfo.generateVertical());
                break;
            default:
                //Default calling postwall controls
                catalogPosterWallView = new CatalogPosterWallView(getContext());
                catalogPosterWallView.setCategoryType(1001);
                break;
        }
        if (catalogPosterWallView != null) {
            // A newly built wall has no parent, so it is added at full size at 0,0 and given the
            // listener returned by the data manager's getCategory.
            if (catalogPosterWallView.getParent() == null) {
                this.addIView(catalogPosterWallView, new AbsoluteLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                        LayoutParams.MATCH_PARENT, 0, 0));
                Object callback = dataManager.getCategory();
                if (callback instanceof WebCastMCategory.PosterWallViewListener) {
                    catalogPosterWallView.setPosterWallViewListener((WebCastMCategory.PosterWallViewListener) callback);
                } else if (callback instanceof WebCastMCategory.MusicChannelListener) {
                    catalogPosterWallView.setPosterWallViewMusicChannelListener((WebCastMCategory.MusicChannelListener) callback);
                }
            }
            // An id that is already cached keeps its first wall.
            if (!categoryMap.containsKey(id)) {
                categoryMap.put(id, catalogPosterWallView);
            }
            //If it is already a category does not need to create
        }
        return catalogPosterWallView;
    }
}
