/*
 * Report form where the user picks one of nine fixed categories, types a reason while a live
 * character counter updates, and optionally attaches images. Images come from the ISNav picker
 * after a storage permission check, and the combined total is capped at 9. onCreate calls
 * initImageLoader, initView, initData and initEvent in that order. This registers the picker's
 * Glide loader first and creates the adapters before data or listeners touch them. The path list
 * is shared with ComplaintGridAdapter, so onActivityResult and the delete callback update the grid
 * through it. Submitting checks the category and reason, shows a loading dialog for two seconds,
 * then shows a success toast and closes the screen.
 */
package com.soldetec.www.module_usering.ui;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.soldetec.www.module_usering.R;
import com.soldetec.www.module_usering.adapter.ComplaintGridAdapter;
import com.soldetec.www.module_usering.adapter.ComplaintTypeAdapter;
import com.soldetec.www.module_usering.bean.ComplaintTypeBean;
import com.wb.baselib.base.activity.BaseActivity;
import com.wb.baselib.permissions.PerMissionsManager;
import com.wb.baselib.permissions.interfaces.PerMissionCall;
import com.wb.baselib.view.TopBarView;
import com.yuyh.library.imgsel.ISNav;
import com.yuyh.library.imgsel.common.ImageLoader;
import com.yuyh.library.imgsel.config.ISListConfig;

import java.util.ArrayList;
import java.util.List;

public class ComplaintActivity extends BaseActivity {
    private RecyclerView rvType;
    private ComplaintTypeAdapter typeAdapter;
    private TopBarView topBarView;
    private EditText etComment;
    private TextView tvLength;
    private TextView tvSubmit;
    private RecyclerView studentGrid;
    private GridLayoutManager gridLayoutManagers;
    private ComplaintGridAdapter complaintGridAdapter;
    /**
     * Paths of the attached images. This same list instance is handed to ComplaintGridAdapter, so
     * appending to it and calling notifyDataSetChanged refreshes the grid. The checks below keep
     * it at 9 entries or fewer.
     */
    private ArrayList<String> path = new ArrayList<>();
    /**
     * Tags the picker request so onActivityResult can recognise its result.
     */
    public static final int REQUEST_LIST_CODE = 0x0;
    private List<ComplaintTypeBean> typeBeanList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complaint);
        initImageLoader();
        initView(savedInstanceState);
        initData();
        initEvent();
    }

    /**
     * Registers Glide as the loader the ISNav picker uses for thumbnails. It must run before
     * openImage can launch the picker.
     */
    private void initImageLoader() {
        ImageLoader imageLoader = new ImageLoader() {

            @Override
            public void displayImage(Context context, String path, ImageView imageView) {
                Glide.with(context).load(path).into(imageView);
            }
        };
        ISNav.getInstance().init(imageLoader);
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        topBarView = getViewById(R.id.topbarview);
        topBarView.getCenterTextView().setText("举报");
        topBarView.getRightTextView().setVisibility(View.GONE);
        rvType = getViewById(R.id.rv_type);
        rvType.setLayoutManager(new LinearLayoutManager(this));

        typeAdapter = new ComplaintTypeAdapter(this);
        rvType.setAdapter(typeAdapter);
        etComment = getViewById(R.id.comment_context_ed);
        tvLength = getViewById(R.id.tv_length);
        tvSubmit = getViewById(R.id.btn_submit);

        studentGrid = getViewById(R.id.clazz_student_grid);
        //创建网格布局管理器
        gridLayoutManagers = new GridLayoutManager(this, 3);
        //设置布局管理器
        studentGrid.setNestedScrollingEnabled(false);
        // The grid has 3 columns. Nested scrolling is turned off, so the grid does not take part
        // in nested scrolling with a scrolling parent.
        studentGrid.setLayoutManager(gridLayoutManagers);
        //适配器

        complaintGridAdapter = new ComplaintGridAdapter(this, path, gridLayoutManagers);
        //设置适配器
        studentGrid.setAdapter(complaintGridAdapter);


    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    /**
     * Builds the nine categories with ids 1 to 9 in display order. The adapter receives them, and
     * onSubmit later asks it for the selected one.
     */
    private void initData() {
        typeBeanList = new ArrayList<>();
        ComplaintTypeBean typeBean = new ComplaintTypeBean(1, "政治敏感");
        ComplaintTypeBean typeBean1 = new ComplaintTypeBean(2, "色情低俗");
        ComplaintTypeBean typeBean2 = new ComplaintTypeBean(3, "垃圾营销");
        ComplaintTypeBean typeBean3 = new ComplaintTypeBean(4, "违法信息");
        ComplaintTypeBean typeBean4 = new ComplaintTypeBean(5, "有害信息");
        ComplaintTypeBean typeBean5 = new ComplaintTypeBean(6, "诈骗信息");
        ComplaintTypeBean typeBean6 = new ComplaintTypeBean(7, "侵害未成年权益");
        ComplaintTypeBean typeBean7 = new ComplaintTypeBean(8, "内容抄袭");
        ComplaintTypeBean typeBean8 = new ComplaintTypeBean(9, "其他");
        typeBeanList.add(typeBean);
        typeBeanList.add(typeBean1);
        typeBeanList.add(typeBean2);
        typeBeanList.add(typeBean3);
        typeBeanList.add(typeBean4);
        typeBeanList.add(typeBean5);
        typeBeanList.add(typeBean6);
        typeBeanList.add(typeBean7);
        typeBeanList.add(typeBean8);

        typeAdapter.setTypeBeanList(typeBeanList);

    }

    private void initEvent() {
        topBarView.setListener(new TopBarView.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String extra) {
                // 2: left (back) button
                if (action == TopBarView.ACTION_LEFT) {
                    finish();
                }
            }
        });
        etComment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void afterTextChanged(Editable s) {
                int length = s.toString().length();
                // The count includes every character, spaces too. For example, typing "ab c" shows
                // "4/200".
                tvLength.setText(length + "/200");
            }
        });

        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSubmit();
            }
        });

        complaintGridAdapter.setItemDeleteListener(new ComplaintGridAdapter.ItemDeleteListener() {
            @Override
            public void onItemDelete(View view, int position, List<String> arrayList) {
                // The adapter passes back the list after a deletion, and path is replaced with it.
                // The later size checks therefore see the reduced count.
                path = (ArrayList<String>) arrayList;
                complaintGridAdapter.notifyDataSetChanged();
            }
        });
        complaintGridAdapter.setNewWorkListener(new ComplaintGridAdapter.OnNewWorkClickListener() {
            @Override
            public void onNewWorkClick() {
                // With 9 images already attached, a toast is shown and the picker never opens.
                if (path.size() >= 9) {
                    showShortToast("最多上传9张图片");
                    return;
                }
                openImage();
            }


        });
    }

    private void openImage() {
        // The picker opens only when permission is granted. If it is denied, nothing happens.
        PerMissionsManager.newInstance().getUserPerMissions(this, new PerMissionCall() {
            @Override
            public void userPerMissionStatus(boolean isAllowPermission) {
                if (isAllowPermission) {
                    // Multi-select is allowed up to 9 per pick, with no camera and no remembered
                    // selection. The combined limit with images already attached is checked only
                    // when the result returns.
                    ISListConfig config = new ISListConfig.Builder()
                            // 是否多选
                            .multiSelect(true)
                            // 是否记住上次选中记录
                            .rememberSelected(false)

                            // 按钮背景色
                            .btnBgColor(Color.parseColor("#f53131"))
                            // 按钮文字颜色
                            .btnTextColor(Color.parseColor("#FFFFFF"))
                            // 状态栏颜色
                            .statusBarColor(Color.parseColor("#f53131"))
                            // 标题
                            .title("图片")
                            // 标题颜色
                            .titleColor(Color.WHITE)
                            // 是否显示相机
                            .needCamera(false)
                            // TitleBar背景色
                            .titleBgColor(Color.parseColor("#f53131"))
                            // 最大选择图片数量
                            .maxNum(9)

                            .build();
                    ISNav.getInstance().toListActivity(ComplaintActivity.this, config, REQUEST_LIST_CODE);

                }
            }
        }, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private void onSubmit() {
        // Checks run in order, category first and then reason. The first failure shows a toast and
        // stops.
        if (typeAdapter.getCurrentSelect() == null) {
            showShortToast("请选择举报的内容类别");
            return;
        }
        String content = etComment.getText().toString();
        // The reason is not trimmed, so a reason made only of spaces passes this check.
        if (content == null || content.isEmpty()) {
            showShortToast("请输入举报理由");
            return;
        }

        showLoadDiaLog("提交中...");
        // The handler uses the main looper, so after 2000 ms the callback runs on the UI thread
        // and can hide the dialog, show the toast and finish.
        final Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                hidLoadDiaLog();
                showShortToast("您的举报已提交成功，平台会尽快核实并处理。");
                finish();
            }
        },2000);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results with data from this request are handled.
        if (requestCode == REQUEST_LIST_CODE && resultCode == RESULT_OK && data != null) {
            ArrayList<String> pathList = data.getStringArrayListExtra("result");
            // Either the whole batch is added or none of it is. For example, 6 attached plus 4
            // picked makes 10, so a toast is shown and nothing is added. 6 attached plus 3 picked
            // makes 9, which is accepted.
            if ((pathList.size() + path.size()) > 9) {
                showShortToast("最多上传9张图片");

                return;
            }
            // Appends to the list the adapter holds, so the refresh right after shows the new
            // images.
            path.addAll(pathList);
            complaintGridAdapter.notifyDataSetChanged();
        }
    }
}
