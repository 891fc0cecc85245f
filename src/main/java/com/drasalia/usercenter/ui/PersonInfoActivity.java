/*
 * Changes the avatar in three stages. The button opens a system picker for any image, the picked
 * content is copied into a cache file, and that file's path goes to the presenter for upload. The
 * resulting object key is then sent as the new avatar together with the token. Upload callbacks
 * are routed through runOnUiThread before they start requests or show toasts, and a copy failure
 * is reported the same way as an upload failure.
 */
package com.drasalia.usercenter.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import com.drasalia.basecommonlib.ImageLoader.BmGlideUtils;
import com.drasalia.basecommonlib.base.BamenMvpActivity;
import com.drasalia.basecommonlib.bean.LoginBean;
import com.drasalia.basecommonlib.utils.MD5Util;
import com.drasalia.basecommonlib.utils.SPUtils;
import com.drasalia.usercenter.R;
import com.drasalia.usercenter.mvp.contract.PersonInfoContract;
import com.drasalia.usercenter.mvp.presenter.PersonInfoPresenter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;

/**
 * 头像：从相册选一张图，上传到对象存储后保存为新头像
 */
public class PersonInfoActivity extends BamenMvpActivity<PersonInfoPresenter> implements PersonInfoContract.View {

    /**
     * Request code matched in onActivityResult to recognise the picker's result.
     */
    private static final int PICK_IMAGE = 1;
    private ImageView ivAvatar;

    @Override
    protected PersonInfoPresenter initPresenter() {
        return new PersonInfoPresenter(this);
    }

    @Override
    protected int layoutId() {
        return R.layout.activity_person_info;
    }

    @Override
    protected void initViews() {
        UserCentreScreens.initActionBar(this, R.string.change_avatar);
        ivAvatar = findViewById(R.id.iv_avatar);
        registerOnClick(R.id.btn_change_avatar);
    }

    @Override
    public void onClick(View v) {
        startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PICK_IMAGE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, a result from another request, or a result without a URI is ignored
        // without any message.
        if (requestCode == PICK_IMAGE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            try {
                mPresenter.uploadUserHead(copyToCache(data.getData()).getAbsolutePath());
            } catch (IOException e) {
                onUploadImgFailure();
            }
        }
    }

    private File copyToCache(Uri uri) throws IOException {
        // The fixed name means each pick overwrites the previous copy in the app's cache
        // directory.
        File file = new File(getCacheDir(), "avatar.jpg");
        // try-with-resources closes both streams, including when the copy throws.
        try (InputStream in = getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int read;
            // read returns -1 at end of stream, and only the bytes actually read are written, so
            // the final partial buffer is copied exactly.
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        }
        return file;
    }

    /**
     * 对象存储在它自己的线程回调
     */
    @Override
    public void uploadImg(String objectKey) {
        // Building the map and starting the avatar request happen on the main thread rather than
        // on the upload callback's thread.
        runOnUiThread(() -> {
            Map<String, Object> params = MD5Util.getPublicParams();
            params.put("token", SPUtils.getToken());
            params.put("avatar", objectKey);
            mPresenter.modifyAvatar(params);
        });
    }

    @Override
    public void onUploadImgFailure() {
        runOnUiThread(() -> toast(getString(R.string.upload_failure)));
    }

    @Override
    public void updateHeadSuccess() {
        toast(getString(R.string.modify_success));
    }

    @Override
    public void changeAvatar(LoginBean.UserDetailBean userDetail) {
        // Shows the returned avatar URL as a circular image.
        BmGlideUtils.displayCircleImage(this, userDetail.getAvatar(), ivAvatar);
    }

    @Override
    public void onError(Throwable throwable) {
        UserCentreScreens.showError(this, throwable);
    }
}
