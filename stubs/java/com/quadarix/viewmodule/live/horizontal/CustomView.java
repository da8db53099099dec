// Stand-in for the host app's view modules (com.quadarix.viewmodule); not part of the plug-in.
package com.quadarix.viewmodule.live.horizontal;

import android.content.Context;
import android.util.AttributeSet;

import com.quadarix.basefunction.live.LiveDefine;
import com.quadarix.viewmodule.live.CursorListView;

import java.util.ArrayList;
import java.util.List;

/** The "my channels" editor the channel list opens: lists my channels; OK removes the chosen one. */
public class CustomView extends CursorListView {

    public CustomView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void show() {
        refresh(0);
        setVisibility(VISIBLE);
    }

    private void refresh(int cursor) {
        List<String> names = new ArrayList<>();
        for (LiveDefine.INFO_LIVECHANNEL.INFO_CHANNELITEM item : CustomDataManager.getInstance().getChannels()) {
            names.add(item.channelCode + " " + item.channelName);
        }
        setLines(names.isEmpty() ? "我的频道（空）" : "我的频道：确认键删除", names, cursor);
    }

    @Override
    protected void onSelect(int index) {
        CustomDataManager manager = CustomDataManager.getInstance();
        manager.removeChannel(manager.getChannels().get(index));
        refresh(index);
    }
}
