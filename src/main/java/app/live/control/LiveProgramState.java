/*
 * Holds one snapshot of channel list data together with its totals, category, a count and the
 * index of the current entry. The values are fixed at construction, and the totals and category
 * are returned typed only as Object.
 */
package app.live.control;

import com.dalrerio.live.data.netchannel.NetChannelDataMoretv.ChannelListData;
import com.quadarix.basefunction.CommonDefine;
import com.quadarix.baseview.poster.WebCastMCategory;

import java.util.List;

public class LiveProgramState {

    private final static String TAG = LiveProgramState.class.getSimpleName();
    private static boolean enabled = false;
    private List<ChannelListData> programs;
    private CommonDefine.INFO_PROGRAMLIST_TOTAL programListTotal;
    private WebCastMCategory.CategoryInfo category;
    private int count;
    private int currentIndex;

    public LiveProgramState(List<ChannelListData> programs, CommonDefine.INFO_PROGRAMLIST_TOTAL programListTotal,
                            WebCastMCategory.CategoryInfo category, int count, int currentIndex) {
        this.programs = programs;
        this.programListTotal = programListTotal;
        this.category = category;
        this.count = count;
        this.currentIndex = currentIndex;
    }

    public int getCount() {
        return count;
    }

    /**
     * Returns null for a null or empty list; otherwise currentIndex must lie inside the list, or
     * List.get throws IndexOutOfBoundsException.
     */
    public ChannelListData getCurrentProgram() {
        if (programs != null && programs.size() > 0) {
            return programs.get(currentIndex);
        }
        return null;
    }


    public Object getProgramListTotal() {
        return programListTotal;
    }

    public Object getCategory() {
        return category;
    }
}
