package com.pelretia.ui;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelretia.R;
import com.pelretia.base.BaseActivity;
import com.pelretia.bean.PortBean;
import com.pelretia.bean.PortInfoEntity;
import com.pelretia.units.ViewTools;
import com.pelretia.view.IosDialog;
import com.pelretia.view.SideBar;
import com.pelretia.view.SortAdapter;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.util.PinyinComparator;
import com.util.PinyinUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import me.maxwin.view.XListView;

/**
 * 类描述：多选列表界面
 */
public class ActivityCategoryLimitMultiChoice extends BaseActivity implements SortAdapter.OnPortCheckedChangeListener {
    @ViewInject(R.id.title)//标题
    private TextView mTitle;
    //搜索框
    @ViewInject(R.id.edt_search_content)
    private EditText mEdt_search_content;
    @ViewInject(R.id.tv_complete)
    private TextView mTv_complete;
    //搜索列表
    @ViewInject(R.id.xlvSearchResult)
    private XListView mXlvSearchResult;
    //港口列表
    @ViewInject(R.id.llportlist)
    private LinearLayout mllportlist;
    //全部按字母排序的列表
    @ViewInject(R.id.lvChoice)
    private ListView mlvChoice;
    //空提示框
    @ViewInject(R.id.emptyview)
    private LinearLayout memptyview;
    @ViewInject(R.id.dialog)
    private TextView mDialog;
    @ViewInject(R.id.sidebar)
    private SideBar mSideBar;
    @ViewInject(R.id.searchbar)//搜索框
    private LinearLayout msearchbar;

    //提示框，已经选择多少港口
    @ViewInject(R.id.tvSelected)
    private TextView mtvSelected;
    //提示框，已经选择多少港口右边
    @ViewInject(R.id.tvSelectedTip)
    private TextView mtvSelectedTip;
    //清空
    @ViewInject(R.id.tv_clear_text)
    private TextView mtvClear;
    //确定
    @ViewInject(R.id.btnOk)
    private Button mbtnOk;

    private List<PortBean> data;
    private SortAdapter sortadapter;
    private SortAdapter searchadapter;

    /**
     * Both limits are 5, so the default is the same whichever is applied.
     */
    private static final int MAX_DEFAULT_LIMIT_NUM = 5;
    public static final int MAX_PORT_INFO_NUM = 5;

    private int mMaxLimitNum = MAX_DEFAULT_LIMIT_NUM;
    private String mStrTitle = "多选";
    /**
     * Built at field init from the default of 5, so a "maxlimitnum" extra does not change this
     * text; only the "limitinfo" extra replaces it.
     */
    private String mStrLimitInfo = "最多支持选择" + mMaxLimitNum + "个";
    private String mStrExceedTips = "您选择的数量已超出上限！";
    private ArrayList<PortInfoEntity> mChoiceList = null;

    private ArrayList<Integer> mDefaultIndexList = new ArrayList<Integer>();
    private ArrayList<Integer> mSelectList = new ArrayList<Integer>(); //选择的港口ID
    private List<PortBean> mSearch = new ArrayList<PortBean>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category_limit_multi_choice);
        ViewUtils.inject(this);
        initData();
        initView();
    }

    private void initData() {
        Intent intent = getIntent();

        if(intent.hasExtra("title")){
            mStrTitle = intent.getStringExtra("title");
        }

        if(intent.hasExtra("limitinfo")){
            mStrLimitInfo = intent.getStringExtra("limitinfo");
        }

        if(intent.hasExtra("exceedtips")){
            mStrExceedTips = intent.getStringExtra("exceedtips");
        }

        if(intent.hasExtra("maxlimitnum")){
            // Because hasExtra was checked, the default applies only when the stored value is not
            // an int.
            mMaxLimitNum = intent.getIntExtra("maxlimitnum", MAX_PORT_INFO_NUM);
        }

        if(intent.hasExtra("choicelist")){
            // "choicelist" is required: if it is absent mChoiceList stays null and getData throws
            // on portlist.size().
            mChoiceList = (ArrayList<PortInfoEntity>)intent.getSerializableExtra("choicelist");
        }

        if(intent.hasExtra("defaultIndexlist")){
            mDefaultIndexList = intent.getIntegerArrayListExtra("defaultIndexlist");
        }

        //侧边栏
        mSideBar.setTextView(mDialog);
        //设置右侧触摸监听
        mSideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s) {
                //该字母首次出现的位置
                int position = sortadapter.getPositionForSelection(s.charAt(0));
                // -1 means no port starts with the touched letter, so the list is left where it
                // is.
                if (position != -1) {
                    mlvChoice.setSelection(position);
                }

            }
        });

        // Sorting must finish before the adapter is built so sidebar letter positions match list
        // rows.
        data = getData(mChoiceList);
        // 根据a-z进行排序源数据
        Collections.sort(data, new PinyinComparator());

        mXlvSearchResult.setPullRefreshEnable(false);
        mXlvSearchResult.setPullLoadEnable(false);

        //按字母排序的list
        sortadapter = new SortAdapter(ActivityCategoryLimitMultiChoice.this, data,mSelectList, mDefaultIndexList,this);
        // Both adapters receive the same mSelectList and mDefaultIndexList instances, and
        // searchadapter receives mSearch, which is refilled in place and must not be replaced by a
        // new list.
        mlvChoice.setAdapter(sortadapter);

        //搜索的list
        searchadapter = new SortAdapter(true,ActivityCategoryLimitMultiChoice.this, mSearch, mSelectList, mDefaultIndexList,new SortAdapter.OnPortCheckedChangeListener() {
            @Override
            public void onPortChecked(int nSelectNum) {
                // Entries of the select list are passed to searchadapter.getItem here, and items
                // that come back null are skipped.
                if(nSelectNum>0){
                    ArrayList<Integer> selectPortList = searchadapter.getSelectList();
                    StringBuffer strSelectPort = new StringBuffer();
                    for(int i=0;i<selectPortList.size();i++){
                        PortBean bean = searchadapter.getItem(selectPortList.get(i));
                        if(null==bean){
                            continue;
                        }

                        if(i!=selectPortList.size()-1){
                            strSelectPort.append(bean.getName()+"/");
                        }else{
                            strSelectPort.append(bean.getName());
                        }
                    }
                    mtvSelected.setText(strSelectPort.toString());
                    mtvSelected.setVisibility(View.VISIBLE);
                    mtvSelected.requestLayout();
                    mtvSelectedTip.setVisibility(View.VISIBLE);
                    mtvClear.setVisibility(View.VISIBLE);
                }else{
                    mtvClear.setVisibility(View.GONE);
                    // This placeholder text is fixed at 5 and does not follow mMaxLimitNum or
                    // mStrLimitInfo.
                    mtvSelected.setText("最多支持选择5个港口");
                    mtvSelectedTip.setVisibility(View.GONE);
                }
            }
        });
        mXlvSearchResult.setAdapter(searchadapter);
    }

    private List<PortBean> getData(ArrayList<PortInfoEntity> portlist) {
        List<PortBean> sortList = new ArrayList<PortBean>();
        for(int i=0; i<portlist.size(); i++){
            PortInfoEntity port = portlist.get(i);
            PortBean sortModel = new PortBean();
            //中文转拼音
            String transName = PinyinUtil.getPingYin(port.getPort_name());
            // Every port name must give non-empty pinyin, or substring(0,1) throws; e.g. if
            // transName is "shanghai", sortString is "S".
            String sortString = transName.substring(0,1).toUpperCase();			//拼音首字母
            // Port ids are narrowed to int, so ids beyond the int range would be truncated.
            sortModel.setId((int)port.getPort_id());
            sortModel.setName(port.getPort_name());
            sortModel.setPinYin(transName);

            // 正则表达式，判断首字母是否是英文字母
            if(sortString.matches("[A-Z]")){
                sortModel.setFirstPinYin(sortString.toUpperCase());
            }else{
                // Names whose pinyin does not start with A–Z are grouped under "#".
                sortModel.setFirstPinYin("#");
            }
            sortList.add(sortModel);
        }
        return sortList;
    }

    private void initView() {
        //标题
        mTitle.setText(mStrTitle);

        mtvClear.setText("清空");
        mtvSelected.setText("最多支持选择5个港口");
        mbtnOk.setVisibility(View.VISIBLE);

        //获得焦点后事件
        mEdt_search_content.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // 此处为 得到焦点时的处理内容
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                        // removeRule exists only from API 17, so on older devices the search bar
                        // stays centered while searching.
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)(msearchbar.getLayoutParams());
                        layoutParams.removeRule(RelativeLayout.CENTER_IN_PARENT);
                        msearchbar.setLayoutParams(layoutParams);
                    }

                    // While the box has focus the search results replace the full list; losing
                    // focus restores it and empties mSearch.
                    mllportlist.setVisibility(View.GONE);
                    mXlvSearchResult.setVisibility(View.VISIBLE);

                    mTv_complete.setVisibility(View.VISIBLE);
                } else {
                    // 此处为 失去焦点时的处理内容
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)(msearchbar.getLayoutParams());
                        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                        msearchbar.setLayoutParams(layoutParams);
                    }

                    mEdt_search_content.getText().clear();
                    mXlvSearchResult.setEmptyView(null);
                    memptyview.setVisibility(View.GONE);
                    mSearch.clear();
                    searchadapter.notifyDataSetChanged();
                    mTv_complete.setVisibility(View.GONE);
                    mllportlist.setVisibility(View.VISIBLE);
                    mXlvSearchResult.setVisibility(View.GONE);
                }
            }
        });

        mEdt_search_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the field itself; it holds the same text as s.
                String search =mEdt_search_content.getText().toString();
                mSearch.clear();
                //清空数据
                if (!search.isEmpty()) {
                    //不为空
                    //遍历遍历集合，找出相应字符
                    for (int i = 0; i < data.size(); i++) {
                        // Matching is a case-sensitive substring test on the port name only;
                        // pinyin is not searched.
                        PortBean sort = data.get(i);
                        //根据港口名称查找
                        if (sort.getName().contains(mEdt_search_content.getText().toString())) {
                            mSearch.add(sort);
                        }
                    }

                    // The empty view is attached only when a non-empty query has no matches, and
                    // is detached when the box is cleared.
                    if (mSearch.size() == 0) {
                        mXlvSearchResult.setEmptyView(memptyview);
                    }
                } else {
                    //为空
                    memptyview.setVisibility(View.GONE);
                    mXlvSearchResult.setEmptyView(null);
                }
                // Runs after every change to mSearch, including the clear with an empty query.
                searchadapter.notifyDataSetChanged();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    //完成--隐藏键盘
    @OnClick(R.id.tv_complete)
    private void tv_completeOnClick(View v){
        //隐藏键盘
        ViewTools.HideKeyboard(mEdt_search_content);
        // The text is cleared before focus is dropped, so onTextChanged empties the results while
        // the search list is still active.
        mEdt_search_content.getText().clear();
        mEdt_search_content.clearFocus();
    }

    //返回
    @OnClick(R.id.back)
    private void backOnClick(View v){
        //提示
        ViewTools.showIosMessageDialog(ActivityCategoryLimitMultiChoice.this, "提示", "确定要放弃此次编辑?", "确定", "取消", new IosDialog.OnCallphoneListener() {
            @Override
            public void onClick() {
                // Finishing without setResult leaves the caller with RESULT_CANCELED, discarding
                // this edit.
                ActivityCategoryLimitMultiChoice.this.finish();
            }
        });
    }

    //清空
    @OnClick(R.id.tv_clear_text)
    private void tvClearOnClick(View v){
        ViewTools.showIosMessageDialog(ActivityCategoryLimitMultiChoice.this, "提示", "确认清空已选港口?", "清空", "取消", new IosDialog.OnCallphoneListener() {
            @Override
            public void onClick() {
                // clearSelect does not call onPortChecked, so the summary row is reset by hand
                // here.
                sortadapter.clearSelect();
                mtvSelectedTip.setVisibility(View.GONE);
                mtvClear.setVisibility(View.GONE);
                mtvSelected.setText("最多支持选择5个港口");
            }
        });
    }

    //确定-返回列表
    @OnClick(R.id.btnOk)
    private void btnOkOnClick(View v){
        // The result comes from sortadapter, whose select list is the same instance searchadapter
        // was given.
        ArrayList<Integer> selectPortIndex = sortadapter.getSelectList();
        Intent intent = new Intent();
        intent.putExtra("selectedindexlist",selectPortIndex);
        setResult(RESULT_OK,intent);
        finish();
    }

    @Override
    public void onPortChecked(int nSelectNum) {
        // mSelectList holds port ids; each is looked up linearly in data, and ids with no match
        // are skipped.
        if(nSelectNum>0){
            ArrayList<Integer> selectPortIdList = mSelectList;
            StringBuffer strSelectPort = new StringBuffer();
            for(int i=0;i<selectPortIdList.size();i++){
                Integer nSelectPortId = selectPortIdList.get(i);
                PortBean bean = null;
                for(PortBean bTmp : data){
                    if(bTmp.getId()==nSelectPortId.intValue()){
                        bean = bTmp;
                        break;
                    }
                }
                if(null==bean){
                    continue;
                }

                // Names are joined with "/", e.g. "A" and "B" become "A/B", with no separator
                // after the last entry.
                if(i!=selectPortIdList.size()-1){
                    strSelectPort.append(bean.getName()+"/");
                }else{
                    strSelectPort.append(bean.getName());
                }
           }
            mtvSelected.setText(strSelectPort.toString());
            mtvSelected.setVisibility(View.VISIBLE);
            mtvSelected.requestLayout();
            mtvSelectedTip.setVisibility(View.VISIBLE);
            mtvClear.setVisibility(View.VISIBLE);
        }else{
            mtvClear.setVisibility(View.GONE);
            mtvSelected.setText("最多支持选择5个港口");
            mtvSelectedTip.setVisibility(View.GONE);
        }
    }
}
