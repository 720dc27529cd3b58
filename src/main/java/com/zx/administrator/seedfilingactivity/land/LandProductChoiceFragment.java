/*
 * A fragment holding one text field that either shows a fixed land name or lets the user pick
 * lands. Its arguments set the mode. Show mode displays the passed name and is not clickable.
 * Choice mode shows a prompt; when tapped, it fetches the user's lands and opens a multi-select
 * dialog with an extra add-new entry at the end. A confirmed pick is shown in the field and
 * passed, as comma-joined names and region IDs, to the host activity, which must implement
 * landChoiceFragmentListener. Visibility flags kept by the lifecycle methods decide whether the
 * dialog may open.
 */
package com.zx.administrator.seedfilingactivity.land;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.reflect.TypeToken;
import com.zx.administrator.seedfilingactivity.Base.MyMethod;
import com.zx.administrator.seedfilingactivity.R;
import com.zx.administrator.seedfilingactivity.application.MyApplication;
import com.zx.administrator.seedfilingactivity.view.MyMultipleDialog;
import com.zx.administrator.seedfilingactivity.view.MyToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LandProductChoiceFragment extends Fragment {


    public static final String TAG = "LandProductChoiceFragme";

    /**
     * The host activity, set in onAttach(Context) and cleared in onDetach, so it is checked for
     * null before use.
     */
    private landChoiceFragmentListener mListener;

    /**
     * 传递的参数
     */
    private Bundle turnBundle;

    /**
     * True while the fragment is resumed or marked visible by setUserVisibleHint, false after
     * onPause. getListDate opens the dialog only when it is true, so a late response for a page
     * not on screen shows nothing.
     */
    private boolean isVisibleToUser;


    /**
     * Sentinel entry with region ID "-1", appended to the list for the add-new option; created
     * once and then reused.
     */
    private LandBean tempAddLandBean;

    public LandProductChoiceFragment() {
        // Required empty public constructor
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Log.i(TAG, "setUserVisibleHint: ===" + isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.i(TAG, "onPause: ===");
        isVisibleToUser = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.i(TAG, "onResume: ====");
        isVisibleToUser = true;
    }

    /**
     * The bundle becomes the fragment's arguments, which onCreate reads for the Bundle_Type and
     * Bundle_Name keys; arguments are kept when the system recreates the fragment.
     */
    public static LandProductChoiceFragment newInstance(Bundle bundle) {
        LandProductChoiceFragment fragment = new LandProductChoiceFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Bundle_Type holds either Bundle_Type_Choice (1) or Bundle_Type_Show (2); the Bundle_Data key
     * is not read in this class.
     */
    public static final String Bundle_Type = "Type";
    public static final int Bundle_Type_Choice = 1;

    /**
     * 地块名称
     */
    public static final String Bundle_Name = "Name";
    public static final String Bundle_Data = "data";
    public static final int Bundle_Type_Show = 2;

    private int mType;
    private String mlandName;

    private List<LandBean> mlandList = new ArrayList<>();


    /**
     * Fetches the current user's lands. isShowToast is true when the user tapped the field; only
     * then is the server message toasted and the dialog opened. The list is replaced only while no
     * choice dialog is showing, because the open dialog's positions index into mlandList and a
     * refill under it would point them at other lands. A code other than "1", or malformed JSON,
     * leaves the list untouched.
     */
    public void getListDate(final boolean isShowToast) {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "http://203.0.113.10:8018/NewAPI/LandGetInfo.ashx", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.v(TAG, ">>>" + response);
                try {
                    JSONObject json = new JSONObject(response);
                    if (isShowToast) {
                        MyToast.createToastConfig().showToast(getActivity(), json.getString("message"));
                    }
                    if ("1".equals(json.getString("code"))) {
                        List<LandBean> tempList = MyApplication.gson.fromJson(json.getString("Data"), new TypeToken<List<LandBean>>() {
                        }.getType());

                        if (mChoiceDialog == null || !mChoiceDialog.isShowing()) {
                            mlandList.clear();
                            mlandList.addAll(tempList);
                            Log.i(TAG, "onResponse: " + isVisibleToUser + "--" + isAdded() + isHidden());
                            // Both conditions must hold; otherwise the refreshed list is kept
                            // without showing anything.
                            if (isAdded() && isVisibleToUser) {
                                if (isShowToast) {
                                    startChoice(mlandList);
                                }
                            }
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (isShowToast) {
                    MyToast.createToastConfig().showToast(getActivity(), "服务器正忙，请稍后再试");
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<String, String>();
                map.put("UserID", MyMethod.getUser().getUserID() + "");
                return map;
            }
        };
        MyApplication.requestQueue.add(stringRequest);
        MyApplication.requestQueue.start();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments, or without the Type key, mType stays 0, which matches neither mode,
        // so updateView leaves the layout's own text and clickability.
        if (getArguments() != null) {
            turnBundle = getArguments();
            mType = turnBundle.getInt(Bundle_Type);
            if (mType == Bundle_Type_Choice) {
            }
            mlandName = turnBundle.getString(Bundle_Name);
        } else {
            turnBundle = new Bundle();
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_land_product_choice, container, false);
        // Injection binds tvContent and its click handler; it has to happen before onViewCreated
        // calls updateView, which dereferences tvContent.
        ButterKnife.inject(this, view);
        return view;
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        updateView();
    }

    private void updateView() {
        if (mType == Bundle_Type_Show) {
            tvContent.setClickable(false);
            // A missing name shows as empty text rather than "null".
            tvContent.setText(TextUtils.isEmpty(mlandName) ? "" : mlandName);
        } else if (mType == Bundle_Type_Choice) {
            tvContent.setClickable(true);
            tvContent.setText("请选择。。。");
        }
    }

    @InjectView(R.id.tv_content)
    TextView tvContent;

    @OnClick(R.id.tv_content)
    public void landChoice(View v) {

        // Each tap refetches with toasts on, so the dialog shows the server's current lands.
        getListDate(true);

    }

    private static final String land_add_str = "增加 新地块";

    AlertDialog mChoiceDialog;

    /**
     * Builds the dialog labels in list order, so dialog index i maps to mlandList.get(i), with the
     * add-new sentinel last. The parameter is the mlandList field itself, so appending the
     * sentinel changes the field; the next refill in getListDate clears it out again.
     */
    private void startChoice(final List<LandBean> mlandList) {
        //添加 “新增地块” 选项到列表
        if (tempAddLandBean == null) {
            tempAddLandBean = new LandBean();
            tempAddLandBean.setLandName(land_add_str);
            tempAddLandBean.setLandRegionID("-1");
        }
        // contains relies on LandBean equality; reusing one sentinel instance keeps it from being
        // added twice while the list still holds it.
        if (!mlandList.contains(tempAddLandBean)) {
            mlandList.add(tempAddLandBean);
        }

        String[] landstr = new String[mlandList.size()];
        for (int i = 0; i < landstr.length; i++) {
            landstr[i] = mlandList.get(i).getLandName();
        }
        //展示 地块到弹窗中
        mChoiceDialog = MyMultipleDialog.creatDialog(getActivity(), landstr, "地块选择", new MyMultipleDialog.MyMultipleDialogCallBackInterface() {
            @Override
            public void ok(int[] position) {
                StringBuffer sbName = new StringBuffer();
                StringBuffer sbRegionIds = new StringBuffer();
                if (position != null && position.length > 0) {
                    //新增地块
                    if (land_add_str.equals(mlandList.get(position[position.length - 1]).getLandName())) {
                        Intent intent = new Intent(getActivity(), LandDetailActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putInt("type", LandDetailActivity.Bundle_Type_Add);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    } else {//选择地块
                        // Names and IDs are joined with commas in selection order; e.g. positions
                        // {0, 2} over lands A, B, C give "A,C" and the region IDs of A and C
                        // joined the same way.
                        for (int i = 0; i < position.length; i++) {
                            int index = position[i];
                            LandBean landBean = mlandList.get(index);
                            if (i == position.length - 1) {
                                sbName.append(landBean.getLandName());
                                sbRegionIds.append(landBean.getLandRegionID());
                            } else {
                                sbName.append(landBean.getLandName());
                                sbName.append(",");

                                sbRegionIds.append(landBean.getLandRegionID());
                                sbRegionIds.append(",");
                            }
                        }
                        tvContent.setText(sbName.toString());
                        if(mListener != null){
                            mListener.onlandChoiceFragmentCallBack(sbName.toString(),sbRegionIds.toString());
                        }
                    }
                    // A null or empty selection skips this block and changes nothing.
                    return;
                }
            }

            @Override
            public void cancle(int position) {
            }
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // An activity that does not implement the listener fails at attach with a
        // RuntimeException, so the fragment never runs without a receiver for the choice.
        if (context instanceof landChoiceFragmentListener) {
            mListener = (landChoiceFragmentListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement landChoiceFragmentListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The injector's reset sets tvContent to null until the next onCreateView.
        ButterKnife.reset(this);
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to receive the chosen land names and region ids.
     */
    public interface landChoiceFragmentListener {
        void onlandChoiceFragmentCallBack(String landNames,String landRegionIds);
    }

}
