/*
 * Lets a signed-in user view and edit their profile, open the e-mail and password screens, and
 * sign out. Every onStart reloads the profile from the MMKV store under "storyUser", and the
 * screen closes if none is stored. Changing the avatar runs in steps: a gallery pick, a square
 * UCrop crop, a COS upload through the TransferManager built in onCreate, then a server update
 * through UserTask. Name and avatar updates send only the id and the changed field. The local
 * copy, the store and the view change only when the server answers "0000".
 */
package com.drarinor.childstory.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.drarinor.childstory.R;
import com.drarinor.childstory.base.BaseActivity;
import com.drarinor.childstory.model.ReturnBody;
import com.drarinor.childstory.model.StoryUser;
import com.drarinor.childstory.task.UserTask;
import com.drarinor.childstory.utils.CommonUtil;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.tencent.cos.xml.CosXmlService;
import com.tencent.cos.xml.CosXmlServiceConfig;
import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.listener.CosXmlProgressListener;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;
import com.tencent.cos.xml.transfer.COSXMLUploadTask;
import com.tencent.cos.xml.transfer.TransferConfig;
import com.tencent.cos.xml.transfer.TransferManager;
import com.tencent.cos.xml.transfer.TransferState;
import com.tencent.cos.xml.transfer.TransferStateListener;
import com.tencent.qcloud.core.auth.SessionCredentialProvider;
import com.tencent.qcloud.core.http.HttpRequest;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;

public class UserInfoActivity extends BaseActivity {

    /**
     * Request code for the gallery pick, which lets onActivityResult tell that result apart from
     * UCrop.REQUEST_CROP.
     */
    private static final int GALLERY_REQUEST_CODE = 0;

    /**
     * A fixed cache file that every crop writes to, so each crop overwrites the last one; it is
     * set in onCreate, before any pick can start.
     */
    private Uri mDestinationUri = null;
    private UserTask userTask;
    /**
     * Local copy of the stored profile, reloaded in initUser; the update callbacks change it and
     * write it back under the same key.
     */
    private StoryUser storyUser;
    /**
     * Shown by Glide while an avatar URL is loading.
     */
    private Drawable defaultHead = null;

    /**
     * Built once in initCosService; transferManager wraps it, and upload depends on both being
     * set.
     */
    private CosXmlService cosXmlService;
    private TransferManager transferManager;

    private static final String LOG_TAG = "UserInfoActivity";

    @BindView(R.id.topbar)
    QMUITopBar mTopBar;

    @BindView(R.id.iv_head)
    ImageView headImage;

    @BindView(R.id.tv_name)
    TextView tvName;

    @BindView(R.id.tv_email)
    TextView tvEmail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info);
        ButterKnife.bind(this);
        initTopBar();
        // COS must be ready before the first upload, which is reached only from onActivityResult
        // after the user picks and crops an image.
        initCosService("YOUR_COS_APP_ID", "ap-chengdu", "https://www.story-server.example/child-story/cos/tempsecret");
        mDestinationUri = Uri.fromFile(new File(mContext.getCacheDir(), "cropImage.jpg"));
        userTask = new UserTask();
        defaultHead = getResources().getDrawable(R.drawable.ic_head);
    }

    private void initTopBar() {
        mTopBar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        mTopBar.setTitle("修改个人信息");
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Loading here instead of in onCreate picks up changes saved by the e-mail and password
        // screens when the user comes back.
        initUser();
    }

    private void initUser() {
        // Without a user stored under "storyUser", e.g. after a password change, the screen closes.
        storyUser = mmkv.decodeParcelable("storyUser", StoryUser.class);
        if (storyUser == null) {
            finish();
            return;
        }

        // Each field is set only when it is non-empty, so a blank value keeps the layout's default
        // image or text.
        if (!TextUtils.isEmpty(storyUser.getHeadImagePath()))
            Glide.with(this).load(storyUser.getHeadImagePath()).placeholder(defaultHead).into(headImage);
        if (!TextUtils.isEmpty(storyUser.getUserName()))
            tvName.setText(storyUser.getUserName());
        if (!TextUtils.isEmpty(storyUser.getEmail()))
            tvEmail.setText(storyUser.getEmail());
    }

    @OnClick(R.id.iv_head)
    public void modifyHeadImage(){
        // Gallery picker for external images; the chosen content Uri comes back to
        // onActivityResult under GALLERY_REQUEST_CODE.
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, GALLERY_REQUEST_CODE);
    }

    @OnClick(R.id.tv_name)
    public void modifyUserName(){
        QMUIDialog.EditTextDialogBuilder builder = new QMUIDialog.EditTextDialogBuilder(mContext);
        builder.setTitle("修改用户名")
                .setPlaceholder("在此输入新的用户名")
                .setInputType(InputType.TYPE_CLASS_TEXT)
                .addAction("取消", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                })
                .addAction("确定", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        // The text is read when confirm is tapped; an empty entry shows a toast
                        // and leaves the dialog open so the user can retry.
                        String text = builder.getEditText().getText().toString();
                        if (!TextUtils.isEmpty(text)) {
                            updateUserName(text);
                            dialog.dismiss();
                        } else {
                            Toast.makeText(mContext, "请输入用户名", Toast.LENGTH_SHORT).show();
                        }
                    }
                })
                .create()
                .show();
    }

    @OnClick(R.id.tv_email)
    public void modifyEmail(){
        startActivity(new Intent(this, ModifyEmailActivity.class));
    }

    @OnClick(R.id.tv_password)
    public void modifyPassword(){
        startActivity(new Intent(this, ModifyPwdActivity.class));
    }

    @OnClick(R.id.tv_exit)
    public void exitAccount(){
        // With the stored profile gone, the next initUser call finds no user and finishes this
        // screen.
        mmkv.removeValueForKey("storyUser");
        onBackPressed();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Two results arrive here in turn: the gallery result starts the crop, and the crop result
        // starts the upload.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == GALLERY_REQUEST_CODE) {
                UCrop.of(data.getData(), mDestinationUri) // 裁剪前 和 裁剪后的 图片路径
                        .withAspectRatio(1, 1)   //  长宽比
                        .withMaxResultSize(150, 150)   //  设置结果图片大小
                        .start(UserInfoActivity.this);  // Activity 或者 fragment
            }
            if (requestCode == UCrop.REQUEST_CROP) {
                // UCrop.getOutput returns the file Uri passed as mDestinationUri, and uploadImage
                // takes its path.
                uploadImage(UCrop.getOutput(data));
            }
        }
        // UCrop reports a failed crop through the result code
        if (resultCode == UCrop.RESULT_ERROR) {
            Toast.makeText(this, UCrop.getError(data).getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    private void uploadImage(Uri uri) {
        // The object key is "userHead/" plus the value CommonUtil.getFixLenthString(6) returns,
        // plus ".jpg"; the same key is later used to build the public URL.
        String cosPath = "userHead/" + CommonUtil.getFixLenthString(6) + ".jpg";
        upload("story-YOUR_COS_APP_ID", cosPath, uri.getPath());
    }

    /**
     * The app id and region go into the service config, and the SessionCredentialProvider fetches
     * temporary keys from tempSecretUrl with a GET request. A malformed URL is only printed, and
     * url stays null.
     */
    private void initCosService(String appId, String region, String tempSecretUrl){
        //创建 CosXmlServiceConfig 对象，根据需要修改默认的配置参数
        CosXmlServiceConfig serviceConfig = new CosXmlServiceConfig.Builder()
                .setAppidAndRegion(appId, region)
                .setDebuggable(true)
                .builder();

        URL url = null;
        try {
            url = new URL(tempSecretUrl);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        //使用临时密钥初始化 SessioinQCloudCredentials
        // 初始化 COS Service
        SessionCredentialProvider sessionCredentialProvider =
                new SessionCredentialProvider(new HttpRequest.Builder<String>().url(url).method("GET").build());
        cosXmlService = new CosXmlService(this, serviceConfig, sessionCredentialProvider);
        // 初始化 TransferConfig，这里使用默认配置，如果需要定制，请为 TransferConfig 指定相应的参数
        TransferConfig transferConfig = new TransferConfig.Builder().build();

        //初始化 TransferManager
        transferManager = new TransferManager(cosXmlService, transferConfig);
    }

    /**
     * The upload runs asynchronously, and only the result listener takes any action. On success
     * the image URL is passed to updateUserImage; on failure the error is only logged, and the
     * user sees nothing.
     */
    public void upload(String bucket, String cosPath, String uploadPath) {
        COSXMLUploadTask cosxmlUploadTask = transferManager.upload(bucket, cosPath, uploadPath, null);

        //设置任务状态回调
        cosxmlUploadTask.setTransferStateListener(new TransferStateListener() {
            @Override
            public void onStateChanged(TransferState state) {
            }
        });

        //设置进度回调
        cosxmlUploadTask.setCosXmlProgressListener(new CosXmlProgressListener() {
            @Override
            public void onProgress(long complete, long target) {
            }
        });

        //设置返回结果回调
        cosxmlUploadTask.setCosXmlResultListener(new CosXmlResultListener() {
            @Override
            public void onSuccess(CosXmlRequest request, CosXmlResult result) {
                Log.i(LOG_TAG, "选择头像成功");
                // The URL is a fixed host followed by cosPath, so it points at the uploaded object
                // only while that host matches the bucket and region used in the upload.
                String headImageUrl = "https://story-YOUR_COS_APP_ID.cos.ap-chengdu.myqcloud.com/" + cosPath;
                updateUserImage(headImageUrl);
            }

            @Override
            public void onFail(CosXmlRequest request, CosXmlClientException clientException, CosXmlServiceException serviceException) {
                // only one of the two exceptions is set
                String message = clientException != null ? clientException.getMessage()
                        : (serviceException != null ? serviceException.getMessage() : null);
                Log.i(LOG_TAG, "选择头像失败:" + message);
            }
        });
    }

    /**
     * The request carries only the id and the new name. The local copy, the store and tvName
     * change only on error code "0000", and any other code is ignored with no message.
     */
    private void updateUserName(String newName){
        StoryUser newUser = new StoryUser();
        newUser.setId(storyUser.getId());
        newUser.setUserName(newName);
        userTask.update(newUser, new UserTask.UpdateListener() {
            @Override
            public void onResponse(ReturnBody returnBody) {
                if (returnBody.getErrorCode().equals("0000")){
                    Toast.makeText(mContext, "更新用户名成功", Toast.LENGTH_SHORT).show();
                    storyUser.setUserName(newName);
                    mmkv.encode("storyUser", storyUser);
                    tvName.setText(newName);
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                // Network or transport failures show the throwable's message, and local state
                // stays as it was.
                Toast.makeText(mContext, "更新用户信息失败:" + throwable.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Same pattern as updateUserName, with the avatar URL as the only changed field; success
     * reloads headImage from the new URL.
     */
    private void updateUserImage(String newHeadImagePath){
        StoryUser newUser = new StoryUser();
        newUser.setId(storyUser.getId());
        newUser.setHeadImagePath(newHeadImagePath);
        userTask.update(newUser, new UserTask.UpdateListener() {
            @Override
            public void onResponse(ReturnBody returnBody) {
                if (returnBody.getErrorCode().equals("0000")){
                    Toast.makeText(mContext, "更新用户头像成功", Toast.LENGTH_SHORT).show();
                    storyUser.setHeadImagePath(newHeadImagePath);
                    mmkv.encode("storyUser", storyUser);
                    // mContext is cast to Context so that this Glide.with overload is chosen; the
                    // placeholder shows until the new image loads.
                    Glide.with((Context) mContext).load(newHeadImagePath).placeholder(defaultHead).into(headImage);
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                Toast.makeText(mContext, "更新用户头像失败:" + throwable.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
