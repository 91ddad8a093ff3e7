/*
 * Manages a grid of nine image slots that keeps the chosen image URIs packed at the front of
 * mImageUrlList. refresh pushes that array into the slot views and shows only the filled slots
 * plus the first empty one. Tapping an empty slot opens a gallery-or-camera dialog that records
 * the target slot in currentImageIndex. The host Activity must pass its results to
 * onActivityResult, which stores the new URI in that slot and refreshes. Deleting shifts later
 * URIs left, and getFileList turns the filled URIs into Files in slot order.
 */
package com.valvavio.itaoke.utils.widgets;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import butterknife.BindViews;
import butterknife.ButterKnife;

import com.valvavio.itaoke.App;
import com.valvavio.itaoke.R;
import com.valvavio.itaoke.utils.ToastUtils;
import com.valvavio.itaoke.utils.file.FileUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

public class AddMultiImageView extends FrameLayout implements FileSelectInterface,AddImageView.ImageLintener{

    /**
     * The binding replaces this array with the views for img1 to img9 in that order, so mList[i]
     * always pairs with mImageUrlList[i].
     */
    @BindViews({R.id.img1, R.id.img2, R.id.img3, R.id.img4, R.id.img5, R.id.img6, R.id.img7, R.id.img8, R.id.img9})
    AddImageView[] mList = new AddImageView[9];

    /**
     * One URI per slot, where null means empty. Deletion shifts entries left, and only the first
     * empty slot is shown, so the filled entries stay contiguous from index 0.
     */
    Uri[] mImageUrlList = new Uri[9];

    Context mContext;
    public AddMultiImageView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public AddMultiImageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);

    }

    /**
     * Shows each slot up to and including the first empty one, and hides the rest. Example with
     * two images: slots 0 and 1 show pictures and slot 2 shows the add placeholder. At slot 3,
     * isNull is already true, so the slot becomes INVISIBLE and its parent row becomes GONE, and
     * slot 6's row is hidden the same way. With three images, slot 3 is the add slot and keeps its
     * row visible.
     */
    public void refresh() {

        boolean isNull = false;
        for (int i = 0; i < mImageUrlList.length; i++) {
            mList[i].setImgUrl(mImageUrlList[i]);

            if (isNull) {
                mList[i].setVisibility(INVISIBLE);
                // Slots 3 and 6 are the first of each group of three, so only their parents are
                // hidden. This hides a whole row without touching the row that holds the add slot.
                if (i % 3 == 0) {
                    ((View) mList[i].getParent()).setVisibility(GONE);
                }


            } else {
                mList[i].setVisibility(VISIBLE);
                ((View) mList[i].getParent()).setVisibility(VISIBLE);

            }

            // isNull is set after the visibility step, so the first empty slot stays visible as
            // the add button.
            if (mImageUrlList[i] == null) isNull = true;


        }


    }

    public AddMultiImageView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Binds the nine slots, registers this view as each slot's listener with that slot's position,
     * and then refreshes so that only the first add slot shows.
     */
    public void init(Context context) {
        mContext = context;
        ViewGroup view = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.layout_nine_img, null);
        addView(view);
        ButterKnife.bind(this);

        for (int i = 0; i < mList.length; i++) {
            mList[i].setImageLintener(this, i);
        }

        refresh();

    }


    /**
     * A non-OK result clears the pending slot and returns without changing any image.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK) {
            currentImageIndex = -1;
            return;
        }

        switch (requestCode) {
            // The gallery result's data URI goes straight into the slot chosen in the dialog.
            case CHOOSE_PICTURE:
                Uri uri = data.getData();
                mImageUrlList[currentImageIndex] = uri;

                break;
            // For a camera result, the code tries three sources in order: first a URI in the
            // returned intent, then the file named in EXTRA_OUTPUT if it exists and is non-empty,
            // then the "data" bitmap extra written to that file. If none works, it shows a toast.
            case TAKE_PICTURE:
                if (data != null) {
                    Uri uri1 = data.getData();
                    if (uri1 != null) {
                        mImageUrlList[currentImageIndex] = uri1;
                        // This break leaves the switch early, but the reset and refresh after the
                        // switch still run.
                        break;
                    }
                }

                if (cameraFile.exists() && cameraFile.length() > 0) {
                    mImageUrlList[currentImageIndex] = Uri.fromFile(cameraFile);
                } else if (data == null) {
                    Toast.makeText(App.getApp(), "获取拍照图片失败", Toast.LENGTH_LONG).show();
                } else {
                    Bundle bundle = data.getExtras();
                    if (bundle != null) {
                        Bitmap bitmap = (Bitmap) bundle.get("data");
                        if (saveImage(bitmap, cameraFile)){
                            mImageUrlList[currentImageIndex] = Uri.fromFile(cameraFile);
                        }else{
                            Toast.makeText(App.getApp(), "获取拍照图片失败", Toast.LENGTH_LONG).show();
                        }

                    } else {
                        Toast.makeText(App.getApp(), "获取拍照图片失败", Toast.LENGTH_LONG).show();
                    }
                }
                break;
            default:
                break;
        }
        // After every OK result the pending state is cleared, and refresh shows the new image plus
        // the next add slot.
        currentImageIndex = -1;
        cameraFile = null;
        refresh();
    }

    private void checkCameraFile() {

    }

    /**
     * Slot waiting for a picker result. It is set only after startActivityForResult returns, and
     * reset to -1 once a result arrives.
     */
    int currentImageIndex;
    /**
     * Destination file for the current camera capture, created when the camera option is chosen
     * and cleared after an OK result.
     */
    File cameraFile;

    /**
     * Taps on filled slots are ignored. An empty slot opens the chooser unless the last slot
     * already holds an image.
     */
    @Override
    public void onImageClick(int index) {
        if (mImageUrlList[index] == null) {
            if (mImageUrlList[8] != null) {
                ToastUtils.showLong(App.getApp(), "最多添加九张图片！");
            } else {
                showChoosePicDialog(index);
            }


        }
    }


    /**
     * Shifts every later URI one slot to the left and empties the last slot. For example, deleting
     * slot 1 from [a, b, c, null, …] gives [a, c, null, …]. Without the final assignment, slot 8
     * would keep a duplicate of what was copied into slot 7.
     */
    @Override
    public void onImageDelect(int index) {

        for (int i = index; i < mImageUrlList.length - 1; i++) {
            mImageUrlList[i] = mImageUrlList[i + 1];
        }

        mImageUrlList[mImageUrlList.length - 1] = null;
        refresh();
    }

    /**
     * Empty slots are skipped, so the list size equals the number of chosen images. Each path
     * comes from FileUtils.getPath.
     */
    public List<File> getFileList() {
        List<File> list = new ArrayList<>();
        for (Uri img : mImageUrlList) {
            if (img != null) {
                list.add(new File(FileUtils.getPath(getContext(), img)));
            }
        }
        return list;
    }

    /**
     * mContext is cast to Activity, so this view must live in an Activity that forwards
     * onActivityResult here. The gallery option uses request code 2, the same value as
     * CHOOSE_PICTURE. The camera option writes to a file named after the current time in
     * milliseconds, under the external storage directory.
     */
    protected void showChoosePicDialog(final int index) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.mContext);
        builder.setTitle("选择图片");
        final String[] photos = new String[]{"选择本地照片", "拍照"};
        builder.setNegativeButton("取消", null);
        builder.setItems(photos, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0:
                        Intent intent = new Intent(Intent.ACTION_PICK, null);
                        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                        ((Activity) mContext).startActivityForResult(intent, 2);
                        // The slot is recorded only after the start call has returned, so a failed
                        // launch leaves no pending slot.
                        currentImageIndex = index;
                        break;
                    case 1:
                        try {
                            Intent intent1 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);//"android.media.action.IMAGE_CAPTURE"
                            cameraFile = new File(Environment.getExternalStorageDirectory()
                                    + "/circls/camera", System.currentTimeMillis() + ".jpg");
                            // The parent directories are created first so the camera app can write
                            // to the EXTRA_OUTPUT location.
                            cameraFile.getParentFile().mkdirs();
                            intent1.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile));
                            ((Activity) mContext).startActivityForResult(intent1, TAKE_PICTURE);
                            currentImageIndex = index;
                        } catch (Exception e) {
                            // Any exception while building or starting the camera intent shows
                            // this toast, and currentImageIndex stays unchanged.
                            ToastUtils.showShort(mContext, "相机无法启动，请先开启相机权限");
                        }
                }
            }
        });
        builder.create().show();
    }

    /**
     * Creates the file and its parent directories if they are missing, then writes the bitmap as a
     * JPEG at quality 100. The stream is closed in finally. It returns true only when no exception
     * occurred, and a null bitmap returns false because the exception is caught.
     */
    private static boolean saveImage(Bitmap photo, File jpgName) {
        boolean isSaved = false;
        try {
            if (!jpgName.exists()) {
                jpgName.getParentFile().mkdirs();
                jpgName.createNewFile();
            }
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(jpgName));

            try {
                photo.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                bos.flush();
            } finally {
                bos.close();
            }
            isSaved = true;
        } catch (Exception e) {
            isSaved = false;
            e.printStackTrace();
        }

        return isSaved;
    }
}
