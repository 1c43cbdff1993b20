/*
 * Search screen where the user types a place and picks a recent choice or a search tip, which then
 * opens DMapIndoorNavActivity. Each edit restarts a two-second timer; when it ends, or when the
 * right-hand button is tapped, search sends the keyword and the fixed city code to PoiSearcher,
 * and onInputTipsSearched refills addressData from tips that carry an address. A tap adds the item
 * to a stored history of at most three and forwards the json and type extras this screen received.
 * initView, initData and initListener must run in that order, since each uses views or lists the
 * one before creates.
 */
package com.hw.h5sdk.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.services.cloud.CloudItem;
import com.amap.api.services.cloud.CloudResult;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.help.Tip;
import com.amap.api.services.poisearch.PoiResult;
import com.hw.h5sdk.DMapIndoorNavActivity;
import com.hw.h5sdk.DensityUtil;
import com.hw.h5sdk.LogUtils;
import com.hw.h5sdk.R;
import com.hw.h5sdk.ToastUtils;
import com.hw.h5sdk.base.BaseActivity;
import com.hw.h5sdk.base.HistoryConstants;
import com.hw.h5sdk.entity.SearchKeyWord;
import com.hw.h5sdk.ui.search.SearchPlaceAdapter;
import com.hw.h5sdk.utils.ChrysanthemumView;
import com.hw.h5sdk.utils.DividerItemDecoration;
import com.hw.h5sdk.utils.SoftKeyboardUtil;
import com.hw.h5sdk.utils.PoiSearcher;
import com.hw.h5sdk.utils.SpUtil;
import com.hw.h5sdk.utils.TimeUtil;
import com.hw.h5sdk.view.ViewOnClickListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 搜索地址页面
 */
public class NewSelectParkingActivity extends BaseActivity
{

    /**
     * With 1, initListener requests focus on the search box after the focus listener is attached,
     * so an empty box opens the history list on entry.
     */
    int focusFlag = 1;//搜索框获取焦点,  默认获取
    /**
     * Chooses the title branch in initView and, in setHistoryVisible, whether the parking-exit
     * entry reappears; only 4 and 5 show that entry.
     */
    public int mode = 4;

    private RelativeLayout parkingExitLayout;
    private TextView backText;
    private EditText searchEdit;
    private TextView rightText;
    private LinearLayout searchListLayout;
    private RecyclerView addressList;
    private RecyclerView historyList;
    private LinearLayout rootLayout;
    private ChrysanthemumView loadingView;
    private ConstraintLayout tabBar;

    private SearchPlaceAdapter addressAdapter;
    private SearchPlaceAdapter historyAdapter;

    /**
     * addressData and historyData back the two adapters; both are changed in place and followed by
     * notifyDataSetChanged rather than replaced.
     */
    private List<SearchKeyWord> addressData;
    private List<SearchKeyWord> historyData;
    PoiSearcher poiSearcher;

    /**
     * Read from the launching intent and forwarded unchanged in both navigation intents; either
     * may be null if the extra was not supplied.
     */
    private String jsonData;
    private String typeValue;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_select_parking);
        initView();
        initData();
        initListener();
    }

    public void initView()
    {
        parkingExitLayout = findViewById(R.id.parking_exit);
        backText = findViewById(R.id.tv_back);
        searchEdit = findViewById(R.id.edt_parking);
        rightText = findViewById(R.id.tv_right);
        searchListLayout = findViewById(R.id.ll_search_list);
        addressList = findViewById(R.id.rc_address_list);
        historyList = findViewById(R.id.rc_history);
        rootLayout = findViewById(R.id.ll_root);
        loadingView = findViewById(R.id.cy_load);
        tabBar = findViewById(R.id.cl_tab_bar);
        // Every branch sets the same title; modes 4 and 5 also show the parking-exit entry, and
        // any other value, such as 3, matches no branch.
        if (mode == 0)
        {
            setTitle("");
        } else if (mode == 1)
        {
            setTitle("");
        } else if (mode == 2)
        {
            setTitle("");
        } else if (mode == 4)
        {
            setTitle("");
            parkingExitLayout.setVisibility(View.VISIBLE);
        } else if (mode == 5)
        {
            setTitle("");
            parkingExitLayout.setVisibility(View.VISIBLE);
        }


        int paddingBottom = (int) DensityUtil.dip2px(this, 13);
        int paddingLeft = (int) DensityUtil.dip2px(this, 16);
        // Top padding adds the status bar height so the bar's content sits below it; left and
        // right padding share the same 16 dp value.
        int paddingTop = (int) DensityUtil.dip2px(this, 3) + DensityUtil.getStatusBarHeight(this);
        tabBar.setPadding(paddingLeft, paddingTop, paddingLeft, paddingBottom);


        Intent intent = getIntent();
        jsonData = intent.getStringExtra("json");
        typeValue = intent.getStringExtra("type");
    }


    public void initData()
    {
        addressData = new ArrayList<SearchKeyWord>();
        addressAdapter = new SearchPlaceAdapter(addressData, this);

        // History is read back from storage under the shared key and name; a stored value is used
        // only when it is a List, and the cast is unchecked, so its elements are taken to be
        // SearchKeyWord.
        Object storedHistory = SpUtil.readObject(this, HistoryConstants.historyKey, HistoryConstants.historyName);
        if (storedHistory != null)
        {
            if (storedHistory instanceof List<?>)
            {
                historyData = (List<SearchKeyWord>) storedHistory;
            }
        } else
        {
            // When nothing is stored yet, as on first use, the history starts empty.
            historyData = new ArrayList<SearchKeyWord>();
        }
        historyAdapter = new SearchPlaceAdapter(historyData, this);
        addressList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        addressList.addItemDecoration(new DividerItemDecoration(this, RecyclerView.VERTICAL, Color.parseColor("#ffe6e6e6"), 1));
        addressList.setAdapter(addressAdapter);
        // Both lists share itemClickListener, so a tap on a history entry follows the same
        // save-and-navigate path as a fresh result.
        addressAdapter.setClickListener(itemClickListener);
        historyList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        historyList.addItemDecoration(new DividerItemDecoration(this, RecyclerView.VERTICAL, Color.parseColor("#ffe6e6e6"), 1));
        historyList.setAdapter(historyAdapter);
        historyAdapter.setClickListener(itemClickListener);
    }

    public void initListener()
    {

        // Exit entry: opens navigation with parkExitEnd 0 and serviceType 2 but no searchKeyWord,
        // and closes this screen; an item tap instead sends parkExitEnd 1 and keeps this screen
        // open.
        parkingExitLayout.setOnClickListener(view -> {
            Intent intent = new Intent(this, DMapIndoorNavActivity.class);
            intent.putExtra("json", jsonData);
            intent.putExtra("type", typeValue);
            intent.putExtra("parkExitEnd", 0);
            intent.putExtra("serviceType", 2);
            startActivity(intent);
            finish();
        });


        rightText.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                String keyword = searchEdit.getText().toString();

                // An empty box only shows a toast, and no search starts.
                if (TextUtils.isEmpty(keyword))
                {
                    ToastUtils.showToast("请输入搜索地址");
                    return;
                }
                setHistoryVisible(false);
                setSearchListVisible(true);
                // Cancels the pending delayed search so the same keyword is not sent twice; unlike
                // the timer path, this path shows no loading spinner.
                countDownTimer.cancel();
                search(keyword);
            }
        });

        //焦点变化   解决搜索弹框   最顶部和最底部历史搜索
        searchEdit.setOnFocusChangeListener(new View.OnFocusChangeListener()
        {
            @Override
            public void onFocusChange(View view, boolean b)
            {
                String keyword = searchEdit.getText().toString();
                // Only gaining focus with an empty box brings back history; with text present, the
                // current results stay.
                if (b && TextUtils.isEmpty(keyword))
                {
                    setSearchListVisible(true);
                    setHistoryVisible(true);
                }
            }
        });

        //监听编辑框变化
        searchEdit.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2)
            {
                // Each edit cancels the pending timer and afterTextChanged restarts it, so a
                // search runs 2 s after the last edit: typing a at 0 s and b at 1 s searches ab at
                // 3 s.
                countDownTimer.cancel();
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2)
            {

            }

            @Override
            public void afterTextChanged(Editable editable)
            {
                if (!TextUtils.isEmpty(searchEdit.getText().toString()))
                {
                    setSearchListVisible(true);
                    countDownTimer.start();
                } else
                {
                    // Clearing the box shows history and empties the results; the timer stays
                    // cancelled, so no search follows.
                    setSearchListVisible(true);
                    //设置历史搜索显示,搜索列表隐藏...........
                    setHistoryVisible(true);
                }
            }
        });


        // The callback and the 2000 search radius are set before start(); onDestroy clears the
        // callback again.
        poiSearcher = new PoiSearcher(this);
        poiSearcher.setCallback(poiCallback);
        poiSearcher.setSearchRadius(2000);
        poiSearcher.start();
        if (focusFlag == 1)
        {
            LogUtils.logError("获取焦点");
            searchEdit.requestFocus();
        }

        backText.setOnClickListener(new ViewOnClickListener()
        {
            @Override
            public void OnViewClick(View v)
            {
                finish();
            }
        }); //返回
    }

    //输入停止后延时搜索
    CountDownTimer countDownTimer = new CountDownTimer(2000, 1000)
    {
        @Override
        public void onTick(long millisUntilFinished)
        {

        }

        // Belongs to a timer created with the activity, so it runs on the main thread; it fires
        // 2000 ms after start(), and the 1000 ms ticks do nothing.
        @Override
        public void onFinish()
        {
            if (TextUtils.isEmpty(searchEdit.getText()))
            {
                return;
            }
            String keyword = searchEdit.getText().toString();
            if (TextUtils.isEmpty(keyword))
            {
                ToastUtils.showToast(getString(R.string.select_parking_str_7));
                return;
            }
            // The spinner replaces the right-hand button until onInputTipsSearched restores both.
            loadingView.startLoading();
            rightText.setVisibility(View.INVISIBLE);
            loadingView.setVisibility(View.VISIBLE);
            search(keyword);
        }
    };


    //列表点击事件
    OnItemClickListener<SearchKeyWord> itemClickListener = new OnItemClickListener<SearchKeyWord>()
    {
        @Override
        public void onItemClick(int pos, SearchKeyWord data)
        {
            SoftKeyboardUtil.hideSoftKeyboard(NewSelectParkingActivity.this);
            // Entries are matched by place name; a matching entry is neither re-added nor moved,
            // so it keeps its old position and click time.
            boolean historyNameHas = false;
            if (historyData != null)
            {
                for (int i = 0; i < historyData.size(); i++)
                {
                    //存在同名字
                    if (historyData.get(i).getPlace().equals(data.getPlace()))
                    {
                        historyNameHas = true;
                    }
                }
            }
            if (!historyNameHas)
            {
                // History holds at most three entries: at exactly three, the last entry is dropped
                // before the new one goes first, so [A, B, C] plus D gives [D, A, B].
                if (historyData.size() == 3)
                {
                    historyData.remove(historyData.size() - 1);
                    data.setClickTime(TimeUtil.getCurrentTime());
                    historyData.add(0, data);
                } else
                {
                    data.setClickTime(TimeUtil.getCurrentTime());
                    historyData.add(0, data);
                }
            }

            // The whole list is refreshed and saved on every tap, even when it did not change.
            historyAdapter.notifyDataSetChanged();
            //保存sp数据
            SpUtil.saveObject(NewSelectParkingActivity.this, HistoryConstants.historyKey, HistoryConstants.historyName, historyData);
            searchEdit.clearFocus();
            if (data == null)
            {
                return;
            }
            LogUtils.logError("点击--" + data.getPlace() + ":" + data.getLatitude() + "," + data.getLongitude());

            // The chosen item travels as searchKeyWord with parkExitEnd 1 and serviceType 2; this
            // screen is not finished, so back returns to the search.
            Intent intent = new Intent(NewSelectParkingActivity.this, DMapIndoorNavActivity.class);
            intent.putExtra("searchKeyWord", data);
            intent.putExtra("json", jsonData);
            intent.putExtra("type", typeValue);
            intent.putExtra("parkExitEnd", 1);
            intent.putExtra("serviceType", 2);
            startActivity(intent);
        }
    };

    //停车场附近数据
    PoiSearcher.PoiSearchCallback poiCallback = new PoiSearcher.PoiSearchCallback()
    {
        // Only onInputTipsSearched and onCloudSearched act; the other results are ignored here.
        @Override
        public void onPoiSearched(PoiResult result)
        {

        }

        @Override
        public void onPoiSearched(PoiResult poiResult, int i)
        {

        }

        @Override
        public void onRegeocodeSearched(String cityCode, String district, String address, LatLonPoint latLonPoint)
        {

        }

        @Override
        public void onGeocodeSearched(GeocodeResult geocodeResult)
        {

        }

        @Override
        public void onGeocodeSearched(GeocodeResult geocodeResult, int i)
        {

        }

        @Override
        public void onCloudItemsSearched(ArrayList<CloudItem> paramArrayList)
        {

        }

        @Override
        public void onCloudSearched(CloudResult cloudResult, int i)
        {
            LogUtils.logError("获取到附近数据失败--" + i);
        }

        @Override
        public void onInputTipsSearched(List<Tip> list)
        {
            // The exit entry is hidden and the button and spinner are reset before the list is
            // checked, so they reset even when list is null.
            parkingExitLayout.setVisibility(View.GONE);
            rightText.setVisibility(View.VISIBLE);
            loadingView.setVisibility(View.GONE);
            loadingView.stopLoading();

            if (list != null)
            {
                // Results are cleared only for a non-null list; a null list leaves the previous
                // results on screen.
                addressData.clear();
                for (int i = 0; i < list.size(); i++)
                {
                    Tip tip = list.get(i);
                    // Tips with no address are skipped; a tip without a point is kept, but its
                    // coordinates are never set here.
                    if (!TextUtils.isEmpty(tip.getAddress()))
                    {
                        SearchKeyWord data = new SearchKeyWord();
                        data.setPlace(tip.getName());
                        data.setAddress(tip.getAddress());
                        if (tip.getPoint() != null)
                        {
                            data.setLatitude(tip.getPoint().getLatitude());
                            data.setLongitude(tip.getPoint().getLongitude());
                        }
                        addressData.add(data);
                    }
                }
                // When no tip is kept, the whole search area is hidden rather than showing an
                // empty list.
                if (addressData.size() > 0)
                {
                    historyList.setVisibility(View.GONE);
                    addressList.setVisibility(View.VISIBLE);
                } else
                {

                    setSearchListVisible(false);
                }
                LogUtils.logError("搜索到结果--" + addressData.size());
                addressAdapter.notifyDataSetChanged();
            }


        }

        @Override
        public void onSearchError(int i)
        {

        }
    };

    /**
     * 设置搜索列表显示，隐藏
     *
     * @param visible 是否可见
     */
    public void setSearchListVisible(boolean visible)
    {
        if (visible)
        {
            searchListLayout.setVisibility(View.VISIBLE);
        } else
        {
            searchListLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 设置历史记录显示，隐藏
     *
     * @param visible 是否可见
     */
    public void setHistoryVisible(boolean visible)
    {
        // Showing history also empties the results and hides their list; hiding history shows the
        // results list without touching its data.
        if (visible)
        {
            historyList.setVisibility(View.VISIBLE);
            addressData.clear();
            addressAdapter.notifyDataSetChanged();
            addressList.setVisibility(View.GONE);
            if (mode == 4 || mode == 5)
            {
                parkingExitLayout.setVisibility(View.VISIBLE);
            }

        } else
        {
            historyList.setVisibility(View.GONE);
            addressList.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // A pending delayed search and a search under way do not reach a destroyed screen.
        countDownTimer.cancel();
        poiSearcher.setCallback(null);
        // Stops a spinner left running by a search that never answered, then releases it.
        if (this.loadingView != null)
        {
            if (this.loadingView.isLoading())
            {
                this.loadingView.stopLoading();
            }
            this.loadingView.release();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 with a SearchKeyWord extra starts a nearby search around its latitude and
        // longitude; the results go to poiCallback.
        if (requestCode == 1 && data != null)
        {
            Serializable obj = data.getSerializableExtra("searchKeyWord");
            if (obj != null && obj instanceof SearchKeyWord)
            {
                SearchKeyWord searchKeyWord = (SearchKeyWord) obj;
                poiSearcher.searchNearby(new LatLonPoint(searchKeyWord.getLatitude(), searchKeyWord.getLongitude()));
            }
        }
        LogUtils.logError("StartActivityForResult---" + requestCode);
    }

    /*------------------------------------------搜索----------------------------------------------*/
    public void search(String keyword)
    {
        // The adapter gets the keyword before the query is sent, and every place search is sent
        // with HistoryConstants.cityCode.
        addressAdapter.setKeyWord(keyword);
        poiSearcher.searchPlace(keyword, HistoryConstants.cityCode);
    }
}
