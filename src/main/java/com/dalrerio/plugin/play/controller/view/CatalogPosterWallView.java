/*
 * Shows live channel items as a focusable poster grid, with an empty-state message and an optional
 * menu hint above it. setLayoutPosition supplies the column count that later divisions rely on, so
 * it must run before setLastStatus or setData. setDataInfo and setData fill in the total count,
 * site item, list and restored focus, and refreshGrid then creates or updates the grid adapter. As
 * focus moves, the focus listener works out the page under the cursor and asks the
 * PosterWallViewListener to load any page that has no data yet.
 */
package com.dalrerio.plugin.play.controller.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.widget.AbsoluteLayout;

import com.alex.module.m1.R;
import com.dalrerio.live.data.netchannel.NetChannelDataMoretv;
import com.quadarix.basectrl.IView;
import com.quadarix.basectrl.MAbsoluteLayout;
import com.quadarix.basectrl.MImageView;
import com.quadarix.basectrl.MRelativeLayout;
import com.quadarix.basectrl.MTextView;
import com.quadarix.basectrl.grid.MAbsListView;
import com.quadarix.basectrl.grid.MGridView;
import com.quadarix.basefunction.CommonDefine;
import com.quadarix.basefunction.live.LiveDefine;
import com.quadarix.baseview.detail.CommonFocusView;
import com.quadarix.baseview.poster.WebCastMCategory;
import com.quadarix.baseview.poster.WebCastPosterGridAdapter;
import com.quadarix.baseview.poster.WebCastPosterWallLayoutInfo;
import com.quadarix.baseview.poster.WebCastPosterWallView;
import com.quadarix.helper.LogHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CatalogPosterWallView extends MAbsoluteLayout implements WebCastMCategory {

    /**
     * The tag comes from WebCastPosterWallView's class name and is used only by the debug log in
     * setDataChanged.
     */
    private static final String logTag = WebCastPosterWallView.class.getName();

    private MRelativeLayout topLayout;
    //通过【】菜单编辑猜你喜欢
    private MTextView menuText;
    //【】菜单编辑
    private MImageView menuImage;
    //选中的焦点框
    private CommonFocusView focusView;

    private MImageView shadowView;

    //本页面显示条数，默认10条
    private int pageSize = 10;

    //焦点所在行
    private int focusedRow = 0;

    /**
     * Focused index and panel or focus offsets. It is handed to the grid builder on the first
     * refreshGrid, replaced by setLastStatus and reset by onRelease and onResume.
     */
    private MGridView.GridData gridData = new MGridView.GridData();

    //焦点框是否位移
    private boolean translate = false;

    //通用分类提示视图
    private MTextView nullTextView;
    //分类显示视图
    private MGridView gridView;
    //当前显示所在页
    private int currentPage = 1;
    //true 提前懒加载 false 同步懒加载
    private boolean advance = false;

    //当前显示类型
    private int categoryType;
    //总条数
    private int totalCount = 0;

    private WebCastMCategory.PosterWallViewListener posterWallListener;

    /**
     * -1 means no focus is waiting to be restored. It is read by setData and cleared by onRelease.
     */
    private int pendingFocusIndex = -1;
    //适配器
    private WebCastPosterGridAdapter adapter = null;

    /**
     * Replaced by setData (non-empty lists only), setDataChanged and setChannels. It is the list
     * handed to the adapter.
     */
    private ArrayList<LiveDefine.INFO_LIVECHANNEL.INFO_CHANNELITEM> channelList
            = new ArrayList<LiveDefine.INFO_LIVECHANNEL.INFO_CHANNELITEM>();
    //当前站点对象
    private CommonDefine.INFO_LISTSITE.INFO_SITEITEM siteItem;
    private PluginWebCastPContentView.ItemDeleteListener itemDeleteListener;
    /**
     * Filled from the site item in setDataInfo. updateEmptyState reads "code" to choose the
     * empty-list message.
     */
    private Map<String, String> params = new HashMap<String, String>();
    //是否分页加载
    private boolean pagedLoad = false;

    /**
     * Value that setGuessYouLikeTitle compares its titles argument against to pick the menu-key
     * hint.
     */
    private int guessType = 1;

    private boolean adapterInitialized = false;
    //总分页数
    private int totalPages = 0;
    //一页能显示几列【用来计算总页数】
    private int columns = 0;

    /**
     * Tracks the focused row. Only when paged loading is off, it reports focus to the listener and
     * loads missing pages for the page under the cursor.
     */
    private MAbsListView.OnFocusChangedListener focusChangedListener = new MAbsListView.OnFocusChangedListener() {
        @Override
        public void onFocusChanged(boolean hasFocus, boolean scrollState, int index, int row, int col) {

            if (focusedRow != row)
                focusedRow = row;
            if (!pagedLoad) {
                if (posterWallListener != null)
                    posterWallListener.onItemFocusChanged(index, row, col);
                // Pages are 1-based. For example, index 23 with pageSize 10 gives page 3.
                int page = index / pageSize + 1;
                //当前页发生改变 && advance为真【滑动时提前加载】
                if (currentPage != page) {
                    // Look-ahead mode acts only while the grid is scrolling and focused. Page 1 is
                    // never checked as a left neighbour, because the test needs page - 1 > 1.
                    if (advance) {
                        if (scrollState) {
                            int leftPage = 0;
                            int rightPage = 0;
                            if (hasFocus) {
                                //提前懒加载
                                if (posterWallListener != null) {
                                    //当焦点页当前显示前一页，检测前一页数据和后一页数据
                                    if (page - 1 > 1) {
                                        List<LiveDefine.INFO_LIVECHANNEL.INFO_CHANNELITEM> channelItemList = posterWallListener.getPageData(page - 1);
                                        //提前加载了左侧前一页
                                        if (channelItemList == null || channelItemList.isEmpty()) {
                                            posterWallListener.loadPage(page - 1);
                                            leftPage = page - 1;
                                        }
                                    }

                                    List<LiveDefine.INFO_LIVECHANNEL.INFO_CHANNELITEM> channelItemList = posterWallListener.getPageData(page);
                                    if (channelItemList == null || channelItemList.isEmpty())
                                        posterWallListener.loadPage(page);

                                    if (page + 1 <= totalPages) {
                                        channelItemList = posterWallListener.getPageData(page + 1);
                                        //提前加载了右侧一页
                                        if (channelItemList == null || channelItemList.isEmpty()) {
                                            posterWallListener.loadPage(page + 1);
                                            rightPage = page + 1;
                                        }
                                    }
                                    // currentPage jumps to the neighbour loaded in the direction
                                    // of travel. For example, moving from page 2 to 3 with page 4
                                    // loaded here sets it to 4; otherwise it becomes page.
                                    if (currentPage < page)
                                        currentPage = (rightPage != 0) ? rightPage : page;
                                    else currentPage = (leftPage != 0) ? leftPage : page;
                                }
                            }
                        }
                    } else {
                        //非advance 取整加载，检查当前是否已预加载 否的话 进行加载
                        if (posterWallListener != null) {
                            // currentPage changes only when a load is issued, so landing on a page
                            // that already has data leaves it where it was.
                            List<LiveDefine.INFO_LIVECHANNEL.INFO_CHANNELITEM> channelItemList = posterWallListener.getPageData(page);
                            if (channelItemList == null || channelItemList.isEmpty()) {
                                posterWallListener.loadPage(page);
                                currentPage = page;
                            }
                        }
                    }
                }
            }
        }
    };
    /**
     * True once refreshGrid has run since the last onRelease. canFocusable depends on it.
     */
    boolean built = false;

    /**
     * The first call builds the adapter, with the site item when one is known, and wires it, the
     * focus listener and gridData into the grid builder. Later calls push the current type, flags,
     * count and list into the existing adapter instead.
     */
    private void refreshGrid() {
        if (adapter == null) {
            if (siteItem == null)
                adapter = new WebCastPosterGridAdapter(
                        getContext(), channelList, totalCount, categoryType,
                        posterWallListener, advance, pagedLoad);
            else {
                adapter = new WebCastPosterGridAdapter(getContext(), channelList, totalCount, categoryType,
                        posterWallListener, advance, siteItem, pagedLoad);
            }
            gridView.getBuilder().setAdapter(adapter).setOnFocusChangedListener(focusChangedListener)
                    .setGridData(gridData).setMFocus(false).setTraslate(translate);

        } else {
            adapter.setTag(categoryType);
            adapter.setAdvance(advance);
            adapter.setSiteItem(siteItem);
            adapter.setPagedLoad(pagedLoad);
            adapter.setCount(totalCount);
            adapter.updateDatas(channelList);
        }
        // In paged mode the restored focus is clamped to the last loaded item. For example, 12
        // items and index 15 give 11.
        if (pagedLoad && gridData.mFocusedIdex > channelList.size() - 1) {
            gridData.mFocusedIdex = channelList.size() - 1;
        }
        // apply runs once per build cycle. onRelease clears the flag so the next refreshGrid
        // applies the builder again.
        if (!adapterInitialized) {
            adapterInitialized = true;
            gridView.getBuilder().apply();
        }
        built = true;
    }


    public CatalogPosterWallView(Context context) {
        super(context);
        initViews(context);
    }

    /**
     * The restored gridData replaces the field the builder was given. columns must already be set
     * by setLayoutPosition, since it is the divisor for the row. pendingIndex and sid are consumed
     * later by setData.
     */
    @Override
    public void setLastStatus(Object lastStatus) {
        if (lastStatus != null) {
            LastStatus status = (LastStatus) lastStatus;
            //传回上一步的信息【焦点所在位置等】
            pendingFocusIndex = status.pendingIndex;
            //gridData  包含了上一步具体显示的数据 【上一页各个焦点坐标 焦点偏移值等】
            gridData = status.gridData;
            //返回上一步的row 焦点所在行
            focusedRow = gridData.mFocusedIdex / columns;
            if (status.hasSid) {
                focusSid = status.sid;
            }
        }
    }

    @Override
    public void setAdvance(boolean adv) {
        advance = adv;
    }

    private String focusSid = "";

    public void setFocusView(IView focus) {

    }

    /**
     * Serializable snapshot passed out by getLastStatus and back into setLastStatus.
     */
    public static class LastStatus implements Serializable {
        public boolean hasSid = false;
        public String sid = "";
        public int pendingIndex = -1;
        public MGridView.GridData gridData = new MGridView.GridData();
    }

    /**
     * Only gridData is filled from the grid's resume data. hasSid stays false and pendingIndex
     * stays -1, so restoring this snapshot sets no pending focus and no sid.
     */
    @Override
    public Object getLastStatus() {
        LastStatus status = new LastStatus();
        status.gridData = gridView.getResumeData();
        return status;
    }

    private void initViews(Context context) {
        // Lets child views draw beyond their own bounds.
        this.setClipChildren(false);
        LayoutInflater.from(context).inflate(R.layout.view_webcast_catalog_wall, this, true);
        topLayout = (MRelativeLayout) findViewById(R.id.view_poster_wall_layout_top);
        nullTextView = (MTextView) findViewById(R.id.view_poster_wall_text_null);
        focusView = (CommonFocusView) findViewById(R.id.view_poster_wall_view_focused);

        shadowView = (MImageView) findViewById(R.id.poster_shadow_light);
        shadowView.setBackgroundResource(R.drawable.common_square_highlighted_shadow);
        gridView = (MGridView) findViewById(R.id.view_poster_wall_layout_grid);
        menuText = (MTextView) findViewById(R.id.view_poster_wall_menu_text);
        menuImage = (MImageView) findViewById(R.id.view_poster_wall_menu_img);
    }

    /**
     * Returns true only for a non-empty List, after showing the grid. An empty list or null shows
     * the null text instead; an empty list also picks a site-specific message. Any other non-null
     * object changes nothing and returns false.
     */
    private boolean updateEmptyState(Object data) {
        if (data != null && data instanceof List) {
            if (((List) data).size() > 0) {
                nullTextView.setVisibility(INVISIBLE);
                if (gridView != null) {
                    gridView.setVisibility(VISIBLE);
                }
                return true;
            } else {
                nullTextView.setVisibility(VISIBLE);
                if (gridView != null) {
                    gridView.setVisibility(INVISIBLE);
                }
                if (params.containsKey("code")) {
                    setNullString(params.get("code"));
                }
            }
        } else if (data == null) {
            nullTextView.setVisibility(VISIBLE);
            if (gridView != null) {
                gridView.setVisibility(INVISIBLE);
            }
        }
        return false;
    }

    @Override
    public void setPosterWallViewListener(WebCastMCategory.PosterWallViewListener listener) {
        posterWallListener = listener;
    }

    @Override
    public void setPosterWallViewMusicChannelListener(WebCastMCategory.MusicChannelListener listener) {
    }

    @Override
    public void setLayoutPosition(WebCastPosterWallLayoutInfo layoutInfo) {
        // Stored for the row and page arithmetic in the focus code, setData and setTotalIndex.
        columns = layoutInfo.getGridAttr().columns;
        gridView.getBuilder()
                .setGlobalViewX(layoutInfo.getOffsetX())
                .setGlobalViewY(layoutInfo.getOffsetY())
                .setUseGlobalFocus(true)
                .setUseGlobalShadow(true)
                .setFocusView(focusView)
                .setFocusAttr(layoutInfo.getFocusAttr())
                .setShadowAttr(layoutInfo.getShadowAttr())
                .setGridAttr(layoutInfo.getGridAttr())
                .setItemAttr(layoutInfo.getItemAttr())
                .setShadowView(shadowView);
        // Width of the top bar is columns * itemWidth + (columns - 1) * columnGap. For example, 5
        // columns of 200 with a gap of 20 give 1000 + 80 = 1080.
        int width = layoutInfo.getGridAttr().columns * layoutInfo.getItemAttr().width +
                (layoutInfo.getGridAttr().columns - 1) * layoutInfo.getGridAttr().columnGap;
        // Fixed height of 130, placed at x 414, y 0 in the absolute layout.
        AbsoluteLayout.LayoutParams layoutParams = new AbsoluteLayout.LayoutParams(width, 130, 414, 0);
        topLayout.setMLayoutParams(layoutParams);
    }

    public void setCategoryTitle(Object title, Object text) {
    }

    /**
     * Maps known type codes to page sizes. An unknown type keeps the previous pageSize. Call this
     * before setData, because totalPages and the focus paging divide by pageSize.
     */
    @Override
    public void setCategoryType(int type) {
        categoryType = type;
        switch (categoryType) {
            case 1000:
                pageSize = 10;
                break;
            case 1001:
                pageSize = 12;
                break;
            case 1002:
                pageSize = 8;
                break;
            case 1006:
                pageSize = 10;
                break;
            case 1007:
                pageSize = 8;
                break;
            case 1008:
                pageSize = 10;
                break;
            default:
                break;
        }
    }

    @Override
    public void setData(Object data) {
        // Proceeds only for a non-empty List; the empty and null cases have already been handled
        // by updateEmptyState.
        if (updateEmptyState(data) && data instanceof List) {
            ArrayList<LiveDefine.INFO_LIVECHANNEL.INFO_CHANNELITEM> list =
                    (ArrayList<LiveDefine.INFO_LIVECHANNEL.INFO_CHANNELITEM>) data;
            if (list != null && list.size() >= 1) {
                this.channelList = list;
            }
            int totalDataSize = this.channelList.size();
            // With fewer than two pages loaded, the loaded size overrides the total. For example,
            // with pageSize 10, 15 items and a total of 40 from setDataInfo, the total becomes 15;
            // with 25 items it stays 40.
            if (totalDataSize < pageSize * 2 && this.totalCount != totalDataSize)
                this.totalCount = totalDataSize;
            if (this.totalCount == 0) {
                this.totalCount = this.channelList.size();
            }
            // Ceiling division: a total of 23 with pageSize 10 gives 2, plus 1, for 3 pages.
            totalPages = totalCount / pageSize;
            if (totalCount % pageSize != 0)
                totalPages++;
            // A pending index that differs from the restored gridData moves focus there and zeroes
            // the offsets. translate is then passed to the builder if the adapter is created
            // later.
            if (pendingFocusIndex != -1 && pendingFocusIndex != gridData.mFocusedIdex) {
                gridData.mFocusedIdex = pendingFocusIndex;
                gridData.mPanelOffset = 0;
                gridData.mFocusOffsetX = 0;
                gridData.mFocusOffsetY = 0;
                focusedRow = pendingFocusIndex / columns;
                translate = true;
            }
            // With a sid to restore, focus goes to the first item whose sid matches. Failing that,
            // the pending index is kept if it fits, or clamped to the last item with offsets
            // reset; for example, pending 30 with 20 items gives 19.
            if (!TextUtils
                    .isEmpty(focusSid) && pendingFocusIndex != -1) {
                boolean foundFocusSid = false;
                for (int i = 0; i < totalDataSize; i++) {
                    LiveDefine.INFO_LIVECHANNEL.INFO_CHANNELITEM item = channelList.get(i);
                    if (focusSid.equals(item.sid)) {
                        gridData.mFocusedIdex = i;
                        focusedRow = gridData.mFocusedIdex / columns;
                        foundFocusSid = true;
                        break;
                    }
                }
                if (!foundFocusSid) {
                    if (pendingFocusIndex < totalDataSize) {
                        gridData.mFocusedIdex = pendingFocusIndex;
                    } else {
                        gridData.mFocusedIdex = totalDataSize - 1;
                        gridData.mPanelOffset = 0;
                        gridData.mFocusOffsetX = 0;
                        gridData.mFocusOffsetY = 0;
                    }
                    focusedRow = gridData.mFocusedIdex / columns;
                } else {
                    // A match found at an index other than the pending one resets the offsets, so
                    // the grid does not reuse offsets from another position.
                    if (pendingFocusIndex != -1 && pendingFocusIndex != gridData.mFocusedIdex) {
                        gridData.mPanelOffset = 0;
                        gridData.mFocusOffsetX = 0;
                        gridData.mFocusOffsetY = 0;
                    }
                }
            }
            setTotalIndex(totalCount);
            refreshGrid();
        }
    }

    @Override
    public void setDataChanged(Object data) {
        // The adapter must already exist, which means refreshGrid has run. setChannels also
        // switches paged loading on. The grid is notified even when data is not a ChannelListData.
        if (data != null && data instanceof NetChannelDataMoretv.ChannelListData) {
            channelList = ((NetChannelDataMoretv.ChannelListData) data).channelList;
            adapter.setCount(channelList.size());
            setChannels(channelList);
        }
        gridView.notifyDataSetChanged();
        LogHelper.debugLog(CatalogPosterWallView.logTag, "notifyDataSetChanged");
    }

    @Override
    public void setDataInfo(Object info) {
        // A program total is ignored for the "collect" site and is clamped to at least 1. A site
        // item records its fields in params. "movie" and "tv" show the guess hint and turn paged
        // loading on, "collect" turns paged loading on, and other codes hide the hint without
        // clearing pagedLoad.
        if (info != null) {
            if (info instanceof CommonDefine.INFO_PROGRAMLIST_TOTAL) {
                if (siteItem == null || !"collect".equals(siteItem.code)) {
                    this.totalCount = ((CommonDefine.INFO_PROGRAMLIST_TOTAL) info).count;
                    if (this.totalCount <= 0)
                        this.totalCount = 1;
                }
            } else if (info instanceof CommonDefine.INFO_LISTSITE.INFO_SITEITEM) {
                siteItem = (CommonDefine.INFO_LISTSITE.INFO_SITEITEM) info;
                params.put("code", siteItem.code);
                params.put("name", siteItem.name);
                params.put("itemType", Integer.toString(siteItem.itemType));
                if (!TextUtils.isEmpty(siteItem.code)) {
                    if ("movie".equals(siteItem.code) || "tv".equals(siteItem.code)) {
                        setGuessYouLikeTitle(guessType, true);
                        setPagedLoad(true);
                    } else
                        setGuessYouLikeTitle(guessType, false);
                    if ("collect".equals(siteItem.code))
                        setPagedLoad(true);
                }
            } else if (info instanceof CommonDefine.INFO_RETRIVALSITE.INFO_SITEITEM) {
            }
        }
    }

    /**
     * Resets paging, focus and build flags so the next setData applies the builder again. The
     * adapter is kept, so refreshGrid takes its update branch.
     */
    public void onRelease() {
        currentPage = 1;
        focusedRow = 0;
        pagedLoad = false;
        nullTextView.setVisibility(INVISIBLE);
        gridView.onRevert();
        gridData.init();
        pendingFocusIndex = -1;
        built = false;
        adapterInitialized = false;
    }

    @Override
    public void onResume() {
        // Does nothing for an empty list. Otherwise it clears the focus data and shows the focus
        // frame.
        if (gridView != null && channelList != null && !channelList.isEmpty()) {
            gridData.init();
            focusView.setVisibility(VISIBLE);
            LogHelper.releaseLog("PosterWallViewOnResume", "onResume");
        }
    }

    public void onClick() {
        // Outside edit mode, forwards the focused item and its index to the listener, but only
        // when the adapter returns a non-null item for that index.
        int focusIndex = gridView.getFocusedIndex();
        if (3 == PluginWebCastPContentView.getCurrentMode()) {//表示编辑模式
            //根据当前焦点index 获取对应adapter
            if (itemDeleteListener != null && adapter.getItem(focusIndex) != null) {
            }
        } else if (posterWallListener != null && adapter.getItem(focusIndex) != null) {
            posterWallListener.onItemClick(adapter.getItem(focusIndex), focusIndex);
        }
    }

    private void setTotalIndex(int totalIndex) {
        // Counts rows from columns, not pages from pageSize; the field totalPages is left
        // unchanged.
        int totalRows = totalIndex / columns;
        if (totalIndex % columns != 0) {
            totalRows += 1;
        }
        if (totalRows <= 0) {
        }
    }

    private void setNullString(String siteCode) {
        // The "collect" site gets a message saying there are no favourites; every other site gets
        // a generic message saying the category has no content.
        if ("collect".equals(siteCode))
            nullTextView.setText("没有任何收藏");
        else
            nullTextView.setText("該分類下還沒有内容噢");
    }

    @Override
    public void setMFocus(boolean hasFocus) {
        // An empty wall never takes focus; both this layout and the grid keep their previous
        // state.
        if (gridView != null && channelList != null && !channelList.isEmpty())
        {
            super.setMFocus(hasFocus);
            gridView.setMFocus(hasFocus);
        }
    }

    @Override
    public void setGuessYouLikeTitle(Object titles, boolean isGuessYouLike) {
        // When shown, a titles value equal to guessType gives the menu-key hint and icon, and any
        // other Integer gives the back-key hint and icon. Null shows both views but leaves their
        // text and icon unchanged.
        if (isGuessYouLike) {
            menuText.setVisibility(VISIBLE);
            menuImage.setVisibility(VISIBLE);
            if (titles == null)
                return;
            int titleMode = (Integer) titles;
            if (titleMode == guessType) {
                menuText.setText("按菜单键编辑猜你喜欢");
                menuImage.setBackgroundResource(R.drawable.common_icon_menu);
            } else {
                menuText.setText("按返回键退出你喜欢");
                menuImage.setBackgroundResource(R.drawable.common_icon_back);
            }
        } else {
            menuText.setVisibility(GONE);
            menuImage.setVisibility(GONE);
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean handled = false;
        // The grid gets first refusal on every key while it holds focus. Only keys it leaves
        // unhandled fall through to the Enter check below.
        if (gridView.hasMFocus()) {
            handled = gridView.dispatchKeyEvent(event);
            if (handled)
                return handled;
        }

        int action = event.getAction();
        if (action == KeyEvent.ACTION_DOWN) {
            // The key code is normalised through CommonDefine.KeyCode before the switch.
            int keyCode = CommonDefine.KeyCode.getKeyCode(event);
            switch (keyCode) {
                // Enter opens the focused item only while the grid holds focus.
                case KeyEvent.KEYCODE_ENTER:
                    if (gridView.hasMFocus()) {
                        onClick();
                        handled = true;
                    }
                    break;
            }
        }
        return handled;
    }

    public boolean canFocusable() {
        // True only for a non-empty list after refreshGrid has run since the last onRelease.
        return channelList != null && channelList.size() != 0 && built;
    }

    //-----------具体模块新增方法----------------------------------------------------------------

    public void setChannels(ArrayList<LiveDefine.INFO_LIVECHANNEL.INFO_CHANNELITEM> data) {
        // Any non-null list switches paged loading on and goes straight to the adapter, which must
        // already exist.
        if (data != null) {
            if (!pagedLoad)
                pagedLoad = true;
            this.channelList = data;
            adapter.updateDatas(this.channelList);
        }
    }

    public void setPagedLoad(boolean pagedLoad) {
        this.pagedLoad = pagedLoad;
    }

    public void setOnItemDeleteListener(PluginWebCastPContentView.ItemDeleteListener listener) {
        this.itemDeleteListener = listener;
    }

    /**
     * 1-based page last recorded by the focus listener. onRelease resets it to 1.
     */
    public int getCurrentPage() {
        return currentPage;
    }
}
