/*
 * Lets the user choose a birthday and one of two birthday types ("1" or "2") for the profile
 * passed in the intent. initView marks the current type and opens a year/month/day wheel picker
 * straight away. Picking a date writes it into userInfo as yyyy-MM-dd, and picking a type row
 * reopens the picker. The right header button requires a birthday, then posts the profile with
 * birthday and birthday_type to "User/editinfo". On success the updated UserInfo is returned with
 * RESULT_OK.
 */
package com.selvivio.mails.ui.activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.bigkoo.pickerview.TimePickerView;
import com.selvivio.mails.R;
import com.selvivio.mails.base.BaseActivity;
import com.selvivio.mails.http.NetCore;
import com.selvivio.mails.http.model.callback.CallBack;
import com.selvivio.mails.http.model.request.BaseRequest;
import com.selvivio.mails.http.model.response.BaseResponse;
import com.selvivio.mails.http.model.response.BaseResult;
import com.selvivio.mails.model.entity.UserInfo;
import com.selvivio.mails.ui.view.header.ImgTvImgHeaderView;
import com.selvivio.mails.utils.AppUtils;
import com.selvivio.mails.utils.DateUtil;
import com.selvivio.mails.utils.DeviceUtils;
import com.selvivio.mails.utils.ToastUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * @describe: 设置生日
 */
public class EditUserBirthdayActivity extends BaseActivity implements ImgTvImgHeaderView.HeaderListener {

    /**
     * Filled in by EditUserBirthdayActivity_ViewBinding before initView uses it.
     */
    @BindView(R.id.header_view)
    ImgTvImgHeaderView headerView;

    /**
     * Copy of the caller's profile from the intent; birthday and type are edited in place and
     * returned on success.
     */
    private UserInfo userInfo;

    private RelativeLayout rlSetBirthdayEn, rlSetBirthdayZh;

    private ImageView ivSetBirthdayEn, ivSetBirthdayZh;

    private int nowYear;

    private String selectBirthday;

    /**
     * Starts the screen for a result with request code 1001, which is shared with
     * EditProfileConfirmActivity.Launch.
     */
    public static void Launch(Activity activity, UserInfo userInfo) {
        Intent intent = new Intent(activity, EditUserBirthdayActivity.class);
        intent.putExtra("userInfo", userInfo);
        activity.startActivityForResult(intent, 1001);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_edit_user_birthday;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        headerView.setHeaderListener(this);
        userInfo = (UserInfo) getIntent().getSerializableExtra("userInfo");
        // With no profile the activity closes and the return skips the picker and listeners.
        if (userInfo == null) {
            finish();
            return;
        }

        rlSetBirthdayEn = findViewById(R.id.rl_set_birthday_en);
        ivSetBirthdayEn = findViewById(R.id.iv_birthday_en);

        rlSetBirthdayZh = findViewById(R.id.rl_set_birthday_zh);
        ivSetBirthdayZh = findViewById(R.id.iv_birthday_zh);

        // "1" marks the first row. Any other value, including null, is normalized to "2", so the
        // request always carries "1" or "2".
        if ("1".equals(userInfo.getBirthday_type())) {
            ivSetBirthdayEn.setBackgroundResource(R.mipmap.icon_choose_in);
            ivSetBirthdayZh.setBackgroundResource(R.mipmap.icon_choose);
            userInfo.setBirthday_type("1");
        } else {
            ivSetBirthdayEn.setBackgroundResource(R.mipmap.icon_choose);
            ivSetBirthdayZh.setBackgroundResource(R.mipmap.icon_choose_in);
            userInfo.setBirthday_type("2");
        }

        // The picker opens as soon as the screen is set up, so the user lands on date selection.
        showDate();

        // Each row click sets the type and builds and shows a fresh picker.
        rlSetBirthdayZh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ivSetBirthdayEn.setBackgroundResource(R.mipmap.icon_choose);
                ivSetBirthdayZh.setBackgroundResource(R.mipmap.icon_choose_in);
                userInfo.setBirthday_type("2");
                showDate();
            }
        });

        rlSetBirthdayEn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ivSetBirthdayEn.setBackgroundResource(R.mipmap.icon_choose_in);
                ivSetBirthdayZh.setBackgroundResource(R.mipmap.icon_choose);
                userInfo.setBirthday_type("1");
                showDate();
            }
        });
    }

    private void changeBirthday() {
        Date birthday = DateUtil.getStrToDate(TextUtils.isEmpty(userInfo.getBirthday()) ? "2000-01-01" : userInfo.getBirthday(), "yyyy-MM-dd");
        if (birthday == null) {
            return;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(birthday);

        int year = calendar.get(Calendar.YEAR);
        int monthOfYear = calendar.get(Calendar.MONTH);
        int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);

        Calendar nowCalendar = Calendar.getInstance();
        nowYear = nowCalendar.get(Calendar.YEAR);

        DatePickerDialog dpd = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
            }
        }, year, monthOfYear, dayOfMonth);

        dpd.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface d, int which) {
                d.dismiss();
            }
        });

        dpd.getDatePicker().setMaxDate(System.currentTimeMillis());//系统当前时间

        dpd.setButton(DialogInterface.BUTTON_POSITIVE, "确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface d, int which) {
                int selectYear = dpd.getDatePicker().getYear();
                int selectMonth = dpd.getDatePicker().getMonth();
                int selectDayOfMonth = dpd.getDatePicker().getDayOfMonth();

                selectMonth = selectMonth + 1;
                String selectDay;
                if (selectDayOfMonth < 10) {
                    selectDay = "0" + selectDayOfMonth;
                } else {
                    selectDay = selectDayOfMonth + "";
                }
                if (selectMonth < 10) {
                    selectBirthday = selectYear + "-0" + selectMonth + "-" + selectDay;
                } else {
                    selectBirthday = selectYear + "-" + selectMonth + "-" + selectDay;
                }
                userInfo.setBirthday(selectBirthday);
                d.dismiss();
            }
        });
        dpd.show();
    }

    /**
     * Builds a new wheel picker on every call, so the date the user sees is whatever userInfo
     * holds at that moment.
     */
    private void showDate() {
        //当前时间
        Calendar selectedDate = Calendar.getInstance();
        //起始时间
        Calendar startDate = Calendar.getInstance();
        // Calendar months are zero-based, so this is 23 February 1950 and the end is 28 March
        // 2069. Both keep the current time of day.
        startDate.set(1950, 1, 23);
        //结束时间
        Calendar endDate = Calendar.getInstance();
        endDate.set(2069, 2, 28);
        // The picker starts at the stored birthday when there is one, otherwise today.
        Calendar birthdayCalendar = (!TextUtils.isEmpty(userInfo.getBirthday())) ? strToCalendar(userInfo.getBirthday()) : selectedDate;
        //时间选择器
        TimePickerView pvTime = new TimePickerView.Builder(EditUserBirthdayActivity.this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // The selection is kept only in memory until the right header button saves it.
                String selectBirthday = getTime(date);
                userInfo.setBirthday(selectBirthday);
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})// 只显示年月日
                .setCancelText("取消")//取消按钮文字
                .setSubmitText("确定")//确认按钮文字
                .setDate(birthdayCalendar)
                .setRangDate(startDate, endDate)//起始终止年月日设定
                .isCenterLabel(false)
                .isDialog(false)//是否显示为对话框样式
                .build();
        pvTime.show();
    }

    /**
     * Formats with a new SimpleDateFormat per call in the default locale; for example, 5 January
     * 2000 becomes "2000-01-05".
     */
    private String getTime(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    /**
     * Parses a yyyy-MM-dd string into a Calendar at local midnight. For example, "1990-07-15"
     * gives a MONTH field of 6.
     */
    private Calendar strToCalendar(String birthday) {
        Date date = null;
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        try {
            date = format.parse(birthday);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        Calendar ca = Calendar.getInstance();

        ca.setTime(date);
        return ca;
    }


    @Override
    public void onLeftClick(View view) {
        finish();
    }

    @Override
    public void onRightClick(View view) {
        saveToFinish();
    }

    /**
     * An empty birthday blocks saving. Any date picked in the wheel fills it.
     */
    private void saveToFinish() {
        DeviceUtils.hideKeyBoard(this);
        if (TextUtils.isEmpty(userInfo.getBirthday())) {
            ToastUtils.show("请设置生日");
            return;
        }
        editProfile();
    }

    /**
     * Sends the same profile fields as the profile editor plus birthday and birthday_type. The
     * date goes as plain text, without gbEncoding.
     */
    private void editProfile() {
        BaseRequest request = new BaseRequest();
        request.addData("nickname", AppUtils.gbEncoding(userInfo.getNickname()));
        request.addData("sex", userInfo.getSex());
        request.addData("relevant_brands", AppUtils.gbEncoding(userInfo.getPinpai()));
        request.addData("tips", AppUtils.gbEncoding(userInfo.getTips()));
        request.addData("servicenum", AppUtils.gbEncoding(userInfo.getService()));
        request.addData("birthday", userInfo.getBirthday());
        request.addData("birthday_type", userInfo.getBirthday_type());

        NetCore.getInstance().post("User/editinfo", request, new CallBack<BaseResult>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(BaseResponse<BaseResult> response) {
                // On success the updated profile is returned and the screen closes. Otherwise the
                // server message is shown and the user can retry.
                if (response.isSuccess()) {
                    Intent intent = new Intent();
                    intent.putExtra("userInfo", userInfo);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    ToastUtils.show(response.getMsg());
                }
            }

            @Override
            public void onFailure(String msg) {
                ToastUtils.show(msg);
            }

            @Override
            public void onProgress(float progress) {

            }
        }, UserInfo.class);
    }
}
