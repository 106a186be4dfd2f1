/*
 * Backs a list of profile rows where each position has a fixed meaning. Row 0 shows the avatar,
 * and rows 1 to 6 show fields of the held user: nickname, sex, getUserBri, phone, region and
 * verification status. The words array gives each row's header and also sets the row count.
 * setUserData swaps the user and redraws, while setData stores a local image path that, once
 * non-null, is loaded over the user's stored avatar.
 */
package com.soldetec.www.module_usering.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.soldetec.www.module_usering.R;
import com.wb.baselib.app.AppUtils;
import com.wb.baselib.bean.UserLoginBean;
import com.wb.baselib.image.GlideCircleTransform;
import com.wb.baselib.image.GlideManager;
import com.wb.baselib.utils.StringUtils;

public class PersonalAdapter extends BaseAdapter {
    private Activity      mActivity;
    private int[]            words;
    private String           path;
    private UserLoginBean userLoginInfo;

    /**
     * The user bean is read on every bind of rows 0 to 6, so it must be non-null before the list
     * is shown.
     */
    public PersonalAdapter(Activity activity, int[] strings,UserLoginBean userLoginInfo) {
        this.mActivity = activity;
        this.words = strings;
        this.userLoginInfo = userLoginInfo;
    }

    @Override
    public int getCount() {
        return words.length;
    }

    @Override
    public Object getItem(int position) {
        // Returns the header entry, boxed as an Integer.
        return words[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHodler hodler;
        // Each row view is inflated once and its children are cached in the tag; the else branch
        // reuses them.
        if (convertView == null) {
            hodler = new ViewHodler();
            convertView = LayoutInflater.from(mActivity).inflate(R.layout.user_item_personal, null);
            hodler.word = (TextView) convertView.findViewById(R.id.tv_personal_word);
            hodler.icon = (ImageView) convertView.findViewById(R.id.iv_personal_icon);
            hodler.header = (TextView) convertView.findViewById(R.id.tv_personal_header);
            convertView.setTag(hodler);
        } else {
            hodler = (ViewHodler) convertView.getTag();
        }

        // The entry goes to setText(int), so entries are string resource ids, not numbers to
        // display.
        hodler.header.setText(words[position]);

        if (position == 0) {
            hodler.icon.setVisibility(View.VISIBLE);
            hodler.word.setVisibility(View.GONE);
            // The user's stored avatar loads first. When setData has supplied a path, a second
            // load into the same view, with a circular transform, replaces it.
            GlideManager.getInstance().setGlideRoundTransImage(hodler.icon, R.drawable.headimage, AppUtils.getContext(),userLoginInfo.getUserAval());
            if (path != null) {
                Glide.with(mActivity).load(path)
                        .error(R.drawable.touxiang)
                        .placeholder(R.drawable.headimage)
                        .transform(new GlideCircleTransform(mActivity))
                        .into(hodler.icon);
            }
        } else {
            hodler.icon.setVisibility(View.GONE);
            hodler.word.setVisibility(View.VISIBLE);
            if (position == 1) {
                hodler.word.setText(userLoginInfo.getUserNiceName());
            }
            if (position == 2) {
                // The sex code is compared as a string. "0" and "1" map to the two labels, and
                // anything else, null included, shows the required-field prompt.
                if("0".equals(userLoginInfo.getUserSex())){
                    hodler.word.setText("男");
                }else if("1".equals(userLoginInfo.getUserSex())){
                    hodler.word.setText("女");
                }else {
                    hodler.word.setText("（必填）");
                }
            }
            if (position == 3) {
                hodler.word.setText(userLoginInfo.getUserBri());
            }
            if (position == 4) {
                hodler.word.setText(userLoginInfo.getUserPhone());
            }
            if (position == 5) {
                // The three region parts are joined with no separator only when all are non-null.
                // For example, parts A, B and C show as ABC, and a single null part falls back to
                // the prompt.
                if(userLoginInfo.getProvince() != null &&
                        userLoginInfo.getCity() != null&&
                        userLoginInfo.getArea() != null){
                    hodler.word.setText(userLoginInfo.getProvince()+userLoginInfo.getCity()+userLoginInfo.getArea());
                }else {
                    hodler.word.setText("（必填）");
                }
            }
            if (position == 6) {
                // An empty verification number shows the prompt to verify; any other value shows
                // the verified label.
                if(StringUtils.isEmpty(userLoginInfo.getAuthNum())){
                    hodler.word.setText("去认证");
                }else {
                    hodler.word.setText("已认证");
                }
            }
        }
        return convertView;
    }

    public void setData(String path) {
        // Stores the path and redraws so row 0 picks up the new image.
        this.path = path;
        notifyDataSetChanged();
    }

    public void setUserData(UserLoginBean userLoginInfo){
        this.userLoginInfo = userLoginInfo;
        notifyDataSetChanged();
    }

    public  UserLoginBean getUserData(){
        return this.userLoginInfo;
    }

    class ViewHodler {
        TextView word, header;
        ImageView icon;
    }
}
