/*
 * Shows the signed-in user's profile as a list, lets the user edit fields in place, and submits
 * them as one multipart request. initView loads the stored login bean and region ids, and
 * setListener wires row clicks to dialogs, pickers and the photo flow. Each editor writes into the
 * shared userLoginInfo and pushes it to the adapter. The top bar's save action compresses a chosen
 * photo off the main thread when there is one, then calls changeInfo, which builds the form from
 * the adapter's data and the region id fields. The presenter answers through getInfo, which stores
 * the result, broadcasts a login event and closes the screen.
 */
package com.soldetec.www.module_usering.ui;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import cn.qqtheme.framework.entity.City;
import cn.qqtheme.framework.entity.County;
import cn.qqtheme.framework.entity.Province;
import cn.qqtheme.framework.picker.DatePicker;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.hss01248.dialog.StyledDialog;
import com.hss01248.dialog.interfaces.MyDialogListener;
import com.hss01248.dialog.interfaces.MyItemDialogListener;
import com.soldetec.www.module_usering.R;
import com.soldetec.www.module_usering.adapter.PersonalAdapter;
import com.soldetec.www.module_usering.mvp.controller.UserController;
import com.soldetec.www.module_usering.mvp.presenter.UserPresent;
import com.nj.baijiayun.logger.log.Logger;
import com.wb.baselib.app.AppUtils;
import com.wb.baselib.base.activity.MvpActivity;
import com.wb.baselib.bean.UserBean;
import com.wb.baselib.bean.UserLoginBean;
import com.wb.baselib.dialog.PrivacyTipDialog;
import com.wb.baselib.event.RxBus;
import com.wb.baselib.helper.AppLoginUserInfoUtils;
import com.wb.baselib.permissions.PerMissionsManager;
import com.wb.baselib.permissions.interfaces.PerMissionCall;
import com.wb.baselib.utils.AddressPickTask;
import com.wb.baselib.utils.StringUtils;
import com.wb.baselib.view.TopBarView;
import com.wb.rxbus.taskBean.RxLoginBean;
import com.yuyh.library.imgsel.ISNav;
import com.yuyh.library.imgsel.config.ISListConfig;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import top.zibin.luban.Luban;

/**
 * 功能描述：个人中心
 */
public class UserActivity extends MvpActivity<UserPresent>implements UserController.UserView{
    private ListView list;
    /**
     * Request code for the image selector; onActivityResult matches it to read the picked paths.
     */
    private static final int REQUEST_LIST_CODE = 0x0;
    /**
     * Paths returned by the image selector. Null or empty means no new photo, so saving sends no
     * image file; only the first entry is previewed and uploaded.
     */
    private ArrayList<String> pathList;

    /**
     * Row order of the personal list. The click handler depends on it: 0 is the icon, 1 nickname, 2 sex, 3
     * birthday, 5 city and 6 name verification. Reordering these entries breaks those branches.
     */
    private final static int[] words = {
            R.string.user_personal_icon, R.string.user_personal_name,
            R.string.user_personal_sex, R.string.user_personal_birthday,
            R.string.user_personal_phone,
            R.string.user_personal_city,R.string.user_name_verify
    };


    /**
     * 个人信息
     */
    private UserLoginBean userLoginInfo;
    private PersonalAdapter personalAdapter;
    /**
     * Region ids sent on save. They are seeded from the stored login info and replaced only when
     * the address picker returns a full province, city and county choice.
     */
    private String provinceId;
    private String cityId;
    private String countyId;
    private TopBarView topBarView;
    /**
     * Created lazily by the camera and album flows and set to null on dismissal, so each flow
     * after a dismissal builds a fresh dialog.
     */
    private PrivacyTipDialog privacyTipDialog;
    /**
     * Request code for the verification route; a RESULT_OK reply with it reloads the stored login
     * info.
     */
    private static final int REQ_VERIFY = 0xdf;

    private void loadImg(String picString) {
    }

    @Override
    protected UserPresent onCreatePresenter() {
        return new UserPresent(this);
    }

    @Override
    protected void initView(Bundle b) {
        setContentView(R.layout.user_activity_personaldetails);
       topBarView = (TopBarView) getViewById(R.id.topbarview);

        list = (ListView) getViewById(R.id.lv_personal_list);

        topBarView.getCenterTextView().setText("个人信息");
        topBarView.getRightTextView().setText("保存");

        // The stored login bean is the object every editor below mutates; the adapter is given the
        // same bean and refreshed from it after each edit.
        userLoginInfo = AppLoginUserInfoUtils.getInstance().getUserLoginInfo();
        provinceId = userLoginInfo.getProvinceId();
        cityId = userLoginInfo.getCityId();
        countyId = userLoginInfo.getAreaId();
        personalAdapter = new PersonalAdapter(this, words, userLoginInfo);
        list.setAdapter(personalAdapter);
        // Registers the image loader here so it is in place before any row click can open the
        // selector.
        initImageLoader();
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
    }

    @Override
    protected void setListener() {
        topBarView.setListener(new TopBarView.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String extras) {
                if (action == TopBarView.ACTION_LEFT) {
                    finish();
                }
                if (action == TopBarView.ACTION_RIGHT_TEXT) {
                    // With a picked photo, Luban compresses the paths on the io scheduler and the
                    // upload starts back on the main thread. Without one, changeInfo(null) submits
                    // the text fields only, and no loading dialog is shown.
                    if (pathList != null && pathList.size() != 0) {//上传服务器
                        showLoadV("请稍等...");
                        Flowable.just(pathList)
                                .observeOn(Schedulers.io())
                                .map(new Function<List<String>, List<File>>() {
                                    @Override
                                    public List<File> apply(List<String> list) throws Exception {
                                        return Luban.with(UserActivity.this).load(list).get();
                                    }
                                })
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Consumer<List<File>>() {
                                    @Override
                                    public void accept(List<File> files) throws Exception {

                                        // Only the first compressed file is sent; the selector is
                                        // built with multiSelect(false).
                                        changeInfo(files.get(0));
                                    }
                                }, new Consumer<Throwable>() {
                                    @Override
                                    public void accept(Throwable throwable) throws Exception {
                                        // Compression failed, so the loading dialog opened for
                                        // this path is closed here and nothing is submitted.
                                        closeLoadV();
                                        showShortToast("图片处理失败，请重新选择");
                                    }
                                });
                    } else {
                        changeInfo(null);
                    }
                }
            }
        });
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 4, the phone row, matches no branch below, so tapping it does nothing.
                if (position == 0) {
                            onCameraInfo();


                }
                if (position == 1) {
                    // Type 1 makes the dialog's confirm handler write the nickname.
                    dialogs("昵称", "请输入昵称", "", "确定", "取消", 1);
                }
                //性别
                if (position == 2) {
                    List<String> data = new ArrayList<>();
                    data.add("男");
                    data.add("女");
                    StyledDialog.buildIosSingleChoose(data, new MyItemDialogListener() {
                        @Override
                        public void onItemClick(CharSequence text, int position) {
                            // Sex is stored as the string "0" for the first choice and "1" for the
                            // second.
                            if (position == 0) {
                                userLoginInfo.setUserSex(0+"");
                                personalAdapter.setUserData(userLoginInfo);
                            }
                            if (position == 1) {
                                userLoginInfo.setUserSex(1+"");
                                personalAdapter.setUserData(userLoginInfo);
                            }

                        }
                    }).show();
                }
                //生日
                if (position == 3) {
                    DatePicker picker = new DatePicker(UserActivity.this);
                    // The selectable range runs from 1970-01-01 to 2025-12-31.
                    picker.setRangeEnd(2025, 12, 31);
                    picker.setRangeStart(1970, 1, 1);
                    //如果无默认选中
                    if (userLoginInfo.getUserBri() != null&& userLoginInfo.getUserBri().length() != 0) {
                        // A stored birthday such as "1995-6-12" splits into three parts and
                        // preselects 1995, 6, 12. Any other shape, or no value at all, falls back
                        // to 2000-01-01.
                        String[] Strings = userLoginInfo.getUserBri().split("-");
                        if (Strings.length == 3) {
                            picker.setSelectedItem(Integer.parseInt(Strings[0]), Integer.parseInt(Strings[1]), Integer.parseInt(Strings[2]));
                        } else {
                            picker.setSelectedItem(2000, 1, 1);
                        }
                    } else {
                        picker.setSelectedItem(2000, 1, 1);
                    }
                    picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
                        @Override
                        public void onDatePicked(String year, String month, String day) {

                            // Saved in the same year-month-day form that the preselection above
                            // splits on "-".
                            userLoginInfo.setUserBri(year + "-" + month + "-" + day);
                            personalAdapter.setUserData(userLoginInfo);

                        }
                    });
                    picker.show();

                }

                //地址选择
                if (position == 5) {
                    final AddressPickTask task = new AddressPickTask(UserActivity.this);
                    task.setHideProvince(false);
                    task.setHideCounty(false);
                    task.setCallback(new AddressPickTask.Callback() {
                        @Override
                        public void onAddressInitFailed() {
                            showShortToast("数据初始化失败");
                        }

                        @Override
                        public void onAddressPicked(Province province, City city, County county) {
                            // Without a county the pick is rejected. Only the province and city
                            // names appear in a toast, and the stored address and ids stay
                            // unchanged.
                            if (county == null) {
                                Logger.e("county == null: " + province.getAreaName() +city.getAreaName());
                                showShortToast(province.getAreaName()  + city.getAreaName());
                                return;
                            }

                            provinceId = province.getAreaId();
                            cityId = city.getAreaId();
                            countyId = county.getAreaId();

                            Logger.e("address: "+provinceId+cityId+countyId);
                            userLoginInfo.setProvince(province.getAreaName());
                            userLoginInfo.setCity(city.getAreaName());
                            userLoginInfo.setArea(county.getAreaName());
                            // Both names and ids are written. The adapter shows the names, while
                            // changeInfo sends the ids held in the fields set just above.
                            userLoginInfo.setProvinceId(provinceId+"");
                            userLoginInfo.setAreaId(countyId+"");
                            userLoginInfo.setCityId(cityId+"");
                            personalAdapter.setUserData(userLoginInfo);

                        }
                    });

                    // The picker opens on the stored address when all three names exist; otherwise
                    // it opens on a fixed default.
                    if (userLoginInfo.getProvince() != null && userLoginInfo.getCity() != null && userLoginInfo.getArea() != null) {
                        task.execute(userLoginInfo.getProvince(), userLoginInfo.getCity(), userLoginInfo.getArea());

                    } else {
                        task.execute("北京", "北京", "东城");
                    }
                }
                if (position == 6) {
                    // An empty auth number means the user is not yet verified. The route is opened
                    // for a result with the user token, and REQ_VERIFY later reloads the profile;
                    // otherwise the passed screen is shown.
                    if (StringUtils.isEmpty(AppLoginUserInfoUtils.getInstance().getUserLoginInfo().getAuthNum())){
                        ARouter.getInstance().build("/user/verified").withString("token", AppLoginUserInfoUtils.getInstance().getUserLoginInfo().getUserToken()).navigation(UserActivity.this, REQ_VERIFY);
                    }else {
                        Intent intent = new Intent(UserActivity.this,VerifyPassActivity.class);
                        startActivity(intent);
                    }


                }


            }
            //正式修改对话框
            private void dialogs(String title, String hint, String Content, String Position, String Negative, int i) {
                // Input dialog shared by text fields. The int picks the field written on confirm:
                // 1 nickname, 3 school, 6 wechat.
                StyledDialog.buildNormalInput(title, hint, Content,
                        Position
                        , Negative, new MyDialogListener() {
                            // Filled by onGetInput with the trimmed text of the first input field,
                            // which onFirst then reads.
                            private String input;

                            @Override
                            public void onFirst() {
                                // Characters above code 128 count twice, so "张三ab" measures 4 + 2
                                // = 6. Ten CJK characters reach exactly 20 and pass; eleven give
                                // 22 and are rejected with a toast.
                                char[] Inputs = input.toCharArray();
                                int length = 0;
                                for (int j = 0; j < Inputs.length; j++) { // 当前字符是否不是一个英文字母
                                    if (Inputs[j] > 128) {
                                        length++;
                                    }
                                }//计算字数
                                int lengthChinese = input.toCharArray().length + length;
                                if (lengthChinese > 20) { // 不合法的
                                    showShortToast(title+"不得多于20个字符");
                                    return;
                                }

                                // Blank input leaves without a change or a message.
                                if (input.toCharArray().length == 0) { // 不合法的
                                    return;
                                }
                                if (i == 1) {
                                    userLoginInfo.setUserNiceName(input);
                                }
                                if (i == 3) {
                                    userLoginInfo.setSchool(input);
                                }
                                if (i == 6) {
                                    userLoginInfo.setWechat(input);
                                }
                                // Each accepted edit refreshes the list from the shared bean;
                                // nothing is sent until save.
                                personalAdapter.setUserData(userLoginInfo);
                            }

                            @Override
                            public void onSecond() {
                            }

                            @Override
                            public void onCancle() {

                            }

                            @Override
                            public void onGetInput(CharSequence input1, CharSequence input2) {
                                super.onGetInput(input1, input2);
                                input = input1.toString().trim();
                            }
                        }
                ).setInputSize(15).show();
            }
        });
    }

    /**
     * Builds the multipart fields for the presenter. Every text value goes through
     * toRequestBodyOfText, so null values are sent as empty strings.
     */
    private void changeInfo(File imgFile) {
        Map<String, RequestBody> params = new HashMap<>();
        // Without a new photo the file part is the plain text "0". With one, the key carries a
        // filename attribute so the part header names the compressed image.
        if (imgFile == null) {
            params.put("file",toRequestBodyOfText("0"));
        } else {
            RequestBody requestBody = RequestBody.create(MediaType.parse("image/*"), imgFile);
            params.put("file\"; filename=\"" + imgFile.getName() + "\"", requestBody);
        }
        // Profile values come from the adapter's bean; the region ids come from this activity's
        // fields.
        UserLoginBean newUserB = personalAdapter.getUserData();
        params.put("id", toRequestBodyOfText(newUserB.getUserPwd()));
        params.put("user_nickname", toRequestBodyOfText(newUserB.getUserNiceName()));
        params.put("sex", toRequestBodyOfText(newUserB.getUserSex()));
        params.put("birthday", toRequestBodyOfText(newUserB.getUserBri()));
        params.put("school", toRequestBodyOfText(newUserB.getSchool()));
        params.put("wechat", toRequestBodyOfText(newUserB.getWechat()));
        params.put("zksj", toRequestBodyOfText(newUserB.getZksj()));

        params.put("province_id", toRequestBodyOfText(provinceId));
        params.put("city_id", toRequestBodyOfText(cityId));
        params.put("area_id", toRequestBodyOfText(countyId));
        mPresenter.getUserInfo(params);
    }


    private void onCameraInfo() {
        // Camera permission is asked first. A grant chains into onAlbumInfo, which reuses the same
        // dialog and only then opens the selector; a denial dismisses the dialog and shows a
        // toast.
        if (privacyTipDialog == null) {
            privacyTipDialog = new PrivacyTipDialog(this);
        }
        privacyTipDialog.show();
        privacyTipDialog.setPrivacyType("privacy_camera");

        PerMissionsManager.newInstance().getUserPerMissions(this, new PerMissionCall() {
            @Override
            public void userPerMissionStatus(boolean isAllow) {
                if (isAllow) {
                    onAlbumInfo();
                } else {
                    onSafeDismissPrivacyDialog();
                    showShortToast("请开启相机权限");
                }
            }
        }, Manifest.permission.CAMERA);
    }

    private void onAlbumInfo() {
        if (privacyTipDialog == null) {
            privacyTipDialog = new PrivacyTipDialog(this);
        }
        privacyTipDialog.show();
        privacyTipDialog.setPrivacyType("privacy_album");

        PerMissionsManager.newInstance().getUserPerMissions(this, new PerMissionCall() {
            @Override
            public void userPerMissionStatus(boolean isAllow) {
                // The privacy dialog is dismissed whatever the answer, before the selector opens
                // or the toast shows.
                onSafeDismissPrivacyDialog();
                if (isAllow) {
                    ISListConfig config = new ISListConfig.Builder()
                            // 是否多选, 默认true
                            .multiSelect(false)
                            // “确定”按钮背景色
                            .btnBgColor(Color.parseColor("#002c75"))
                            // “确定”按钮文字颜色
                            .btnTextColor(Color.parseColor("#DBC166"))
                            // 使用沉浸式状态栏
                            .statusBarColor(Color.parseColor("#002c75"))
                            .title("图片")
                            // 标题文字颜色
                            .titleColor(Color.WHITE)
                            // TitleBar背景色
                            .titleBgColor(Color.parseColor("#002c75"))
                            // 是否使用拍照
                            .needCamera(true)
                            .build();

                    // 跳转到图片选择器
                    ISNav.getInstance().toListActivity(UserActivity.this, config, REQUEST_LIST_CODE);
                } else {
                    showShortToast("请开启存储权限");
                }
            }
        }, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK are ignored for both request codes.
        if (resultCode == RESULT_OK) {

            if (requestCode == REQUEST_LIST_CODE && data != null) {
                // Kept for the save action; the first path is shown as the new avatar preview.
                pathList = data.getStringArrayListExtra("result");
                String PathString = pathList.get(0);

                personalAdapter.setData(PathString);


            } else if (requestCode == REQ_VERIFY) {

                // Verification updates the stored login info outside this screen, so it is read
                // again and pushed to the adapter.
                userLoginInfo = AppLoginUserInfoUtils.getInstance().getUserLoginInfo();
                personalAdapter.setUserData(userLoginInfo);

            }

        }
    }


    @Override
    public void showToastMsg(String data) {

        showShortToast(data);
    }

    @Override
    public void showLoadV(String msgInfo) {
        showLoadDiaLog(msgInfo);
    }

    @Override
    public void closeLoadV() {
        hidLoadDiaLog();
    }

    /**
     * 用户信息
     *
     * @param data
     */
    @Override
    public void getInfo(UserBean data) {
        // Called with the server's profile. It copies the returned fields into the bean, takes the
        // phone from the stored login info, persists the bean, posts RxLoginBean(99) on the RxBus
        // and closes the screen.
        showShortToast("修改成功");
        userLoginInfo.setUserNiceName(data.getUser_nickname());
        userLoginInfo.setUserSex(data.getSex() + "");
        userLoginInfo.setUserExt(data.getSignature());
        //手机号不能被更改
        userLoginInfo.setUserPhone(AppLoginUserInfoUtils.getInstance().getUserLoginInfo().getUserPhone());
        userLoginInfo.setUserBri(data.getBirthday());
        userLoginInfo.setUserAval(data.getImg());
        userLoginInfo.setWechat(data.getWechat());
        userLoginInfo.setSchool(data.getSchool());
        userLoginInfo.setProvince(data.getProvince_name());
        userLoginInfo.setCity(data.getCity_name());
        userLoginInfo.setArea(data.getArea_name());
        userLoginInfo.setZksj(data.getZksj());

        AppLoginUserInfoUtils.getInstance().saveLoginInfo(userLoginInfo);

        RxBus.getIntanceBus().post(new RxLoginBean(99));
        finish();
    }

    /**
     * Compresses one file with Luban and returns the result for that path, or null if compression
     * throws IOException.
     */
    private File getListFile(String path) {
        try {
            return Luban.with(AppUtils.getContext())
                    .load(new File(path))
                    .get(path);
        } catch (IOException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Wraps a form value as text/plain and maps null to an empty string.
     */
    public RequestBody toRequestBodyOfText(String text) {
        // 创建 RequestBody 对象
        //参数Type_text用 MediaType.parse("text/plain")包裹起来
        text = text == null ? "" : text;
        RequestBody requestBody = RequestBody.create(MediaType.parse("text/plain"), text);

        // 返回 RequestBody 对象
        return requestBody;
    }

    private void initImageLoader() {
        // The image selector hands thumbnail loading to Glide.
        ISNav.getInstance().init(new com.yuyh.library.imgsel.common.ImageLoader() {
            @Override
            public void displayImage(Context context, String path, ImageView imageView) {
                Glide.with(context).load(path).into(imageView);
            }
        });
    }

    /**
     * Clearing the field makes the next camera or album flow build a new dialog.
     */
    private void onSafeDismissPrivacyDialog() {
        if (privacyTipDialog != null) {
            privacyTipDialog.dismiss();
            privacyTipDialog = null;
        }
    }
}
