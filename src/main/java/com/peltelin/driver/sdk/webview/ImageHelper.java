/*
 * Lets a web page pick, shoot, resize and save images through a host Activity. Each entry point
 * (handleChooseImage, handleImageChoose, handleResizeImage, handleImageCamera) writes the target
 * size, quality and listener into shared fields, then opens a dialog, gallery or camera Activity
 * for a result. onActivityResult passes the result and a snapshot of outputFile to a background
 * runnable, and the handle*Result methods decode the image with sampling and EXIF rotation and
 * re-encode it as JPEG. The JPEG carries the source's EXIF entries as a JSON user comment and
 * reaches the listener as Base64. saveImage runs the other way: it turns a URL or data URI into a
 * bitmap and saves it on a background task that reports through SaveCallback.
 */
package com.peltelin.driver.sdk.webview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.didichuxing.foundation.util.StreamUtil;
import com.didichuxing.gallery.BitmapRotateUtil;
import com.didichuxing.gallery.CanvasActivity;
import com.didichuxing.gallery.CardMaskCameraPreviewActivity;
import com.didichuxing.gallery.FaceMaskCameraPreviewActivity;
import com.didichuxing.gallery.GalleryFileUtil;
import com.didichuxing.gallery.HealthCameraPreviewActivity;
import com.peltelin.driver.R;
import com.peltelin.driver.sdk.executor.BackgroundExecutor;
import com.peltelin.driver.sdk.log.AppLogger;
import com.peltelin.driver.sdk.util.PermissionRequestUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.lang.reflect.Array;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Every request overwrites the same fields, so a second request started before the first result
 * arrives replaces its size, quality, listener and output file.
 */
public class ImageHelper {
    /**
     * Gets the Base64 JPEG, or an empty string when the bitmap could not be decoded or encoded;
     * processImageAndCallback calls it on whichever thread handles the result.
     */
    public interface Image2StringListener {
        void onResult(String result);
    }

    /**
     * Gets a JSON object with "errno" and "msg", built by notifySaveResult.
     */
    public interface SaveCallback {
        void onSaveResult(JSONObject result);
    }

    public interface ChooseCallback {
        void onChoose(JSONObject result);
    }

    /**
     * -1 means not given; resizeImageIfNecessary may overwrite the missing side using the source's
     * aspect ratio.
     */
    private int targetHeight;
    private int targetWidth;
    /**
     * Never null, as the constructor enforces; it shows the dialogs, opens content streams and
     * starts every Activity, so its results must be passed to onActivityResult here.
     */
    final Activity activity;
    /**
     * Holds the listener of the latest request; each entry point replaces it.
     */
    private Image2StringListener imageListener;

    /**
     * JPEG quality passed to Bitmap.compress; handleChooseImage takes it from params without a
     * range check, while the other entry points reject anything outside 1..100.
     */
    private int targetQuality;
    /**
     * Path the system camera writes into; cleanupOutputFile deletes the file and sets this to
     * null, and onActivityResult snapshots it before the background work starts.
     */
    private File outputFile;
    /** The chooseImage request whose camera waits for the permission; null when dispatchTakePictureIntent asked. */
    private JSONObject cameraRequest;

    /**
     * Request codes for startActivityForResult; each one comes back in onActivityResult to tell
     * which flow finished.
     */
    public static final int REQUEST_PICK_PICTURE   = 100;
    public static final int REQUEST_TAKE_PICTURE   = 101;
    public static final int REQUEST_SELECT_PICTURE = 100;
    public static final int REQUEST_CAPTURE_PICTURE= 101;
    public static final int REQUEST_PICK_IMAGE     = 103;
    public static final int REQUEST_CAMERA_IMAGE   = 104;
    public static final int REQUEST_FACE_MASK_CAMERA = 105;
    public static final int REQUEST_CARD_MASK_CAMERA = 106;
    public static final int REQUEST_HEALTH_CAMERA = 107;
    /**
     * Codes handed to PermissionRequestUtil; onRequestPermissionsResult acts only on
     * REQUEST_CAMERA_PERMISSION.
     */
    public static final int REQUEST_CAMERA_PERMISSION  = 120;
    public static final int REQUEST_STORAGE_PERMISSION = 130;

    /**
     * Used when handleChooseImageResult sends a picked image to CanvasActivity before it is
     * encoded.
     */
    public static final int REQUEST_CANVAS_EDIT     = 110;

    static final String TAG = "ImageHelper";

    private static final String MIME_TYPE_IMAGE_ANY = "image/*";

    private static final int MAX_QUALITY = 100;

    /**
     * Values of the "source" param in handleChooseImage; the switch there also treats 3 like
     * SOURCE_CHOOSER.
     */
    private static final int SOURCE_CHOOSER = 0, SOURCE_GALLERY = 1, SOURCE_CAMERA = 2;

    /**
     * Set only by handleChooseImage; when true, a picked image passes through CanvasActivity
     * first. The other entry points keep whatever value was there before.
     */
    private boolean editable;

    /**
     * Eight-byte prefixes; EXIF_UNICODE_PREFIX is the one buildExifBytes puts in front of its
     * JSON, which is why encodeBitmapToString requires at least eight bytes.
     */
    private static final byte[] EXIF_ASCII_PREFIX = new byte[]{
            0x41, 0x53, 0x43, 0x49, 0x49, 0x0, 0x0, 0x0
    };

    private static final byte[] EXIF_JIS_PREFIX = new byte[]{
            0x4A, 0x49, 0x53, 0x0, 0x0, 0x0, 0x0, 0x0
    };

    private static final byte[] EXIF_UNICODE_PREFIX = new byte[]{
            0x55, 0x4E, 0x49, 0x43, 0x4F, 0x44, 0x45, 0x0
    };

    private static final byte[] EXIF_EMPTY_PREFIX = new byte[]{
            0x0, 0x0, 0x0, 0x0, 0x0, 0x0, 0x0, 0x0
    };

    /**
     * @param activity
     *            activity
     */
    public ImageHelper(Activity activity) {
        // Fails at once, since every method dereferences activity without a check.
        if (activity == null) {
            throw new IllegalArgumentException("activity is null");
        }

        this.activity = activity;
    }

    /**
     * 处理页面返回结果
     *
     * @param requestCode
     *            请求码
     * @param resultCode
     *            返回码
     * @param data
     *            数据
     */
    public void onActivityResult(final int requestCode, final int resultCode,
                                 final Intent data) {
        // An empty Intent replaces a null one, so handlers such as handleChooseImageResult can
        // call data.getData() without throwing.
        final Intent retData = data != null ? data : new Intent();
        // Captured now because the background task runs later, when a new request or
        // cleanupOutputFile may already have replaced or cleared the field.
        final File desOutputFile = outputFile;
        AppLogger.getInstance().debug(TAG, "handleActivityResult, data=" + retData + ", output=" + desOutputFile);
        AppLogger.getInstance().info("bridge chooseImage() handleActivityResult, data="+retData+", output="+desOutputFile);
        // The result work runs on the background executor, so it finishes after this method
        // returns and off the caller's thread.
        BackgroundExecutor.getInstance().execute(
                new ActivityResultRunnable(this, requestCode, resultCode, retData, desOutputFile));
    }

    /**
     * 权限申请结果
     * @param requestCode
     * @param permissions
     * @param grantResults
     */
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only a camera grant relaunches anything: the camera that asked for it, by its scene or as
        // dispatchTakePictureIntent. A storage grant does not resume the request, so the caller has
        // to call again.
        if (requestCode == REQUEST_CAMERA_PERMISSION) {
            // An empty grantResults array means the permission request was interrupted, so it
            // counts as not granted.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (cameraRequest != null) {
                    startCameraByScene(cameraRequest);
                } else {
                    dispatchTakePictureIntent();
                }
            }
        }
    }

    /**
     * 选择图片：
     * 0、3：选择弹窗
     * 1：相册
     * 2：相机
     * @param params
     * @param listener
     */
    public void handleChooseImage(final JSONObject params, final Image2StringListener listener) {
        AppLogger.getInstance().debug(TAG,"handleChooseImage");
        // On a failed check the method returns before setting any field, so the listener is never
        // called for this request.
        if (!PermissionRequestUtil.checkStoragePermission(activity, REQUEST_STORAGE_PERMISSION)) {
            AppLogger.getInstance().info("bridge chooseImage() REQ_STORAGE_PERMISSION is not");
            return;
        }
        // Missing keys give -1 for width and height. For example, {"width":800} leaves height at
        // -1, and resizeImageIfNecessary later derives it from the image's ratio.
        targetHeight = params.optInt("height", -1);
        targetWidth = params.optInt("width", -1);
        targetQuality = params.optInt("quality", MAX_QUALITY);
        editable = params.optBoolean("editable", false);
        imageListener = listener;
        // A fresh output path is made for every source, even the gallery, and deleted once a
        // result has been handled.
        outputFile = new File(GalleryFileUtil.createImagePath(GalleryFileUtil.getImageDir()));

        // A source value other than 0–3 matches no case, so nothing opens and the listener is
        // never called.
        final int source = params.optInt("source", SOURCE_CHOOSER);
        switch (source) {
            case SOURCE_CHOOSER:
            case 3:
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle(R.string.driver_sdk_choose_picture);
                builder.setItems(R.array.driver_sdk_picture_chooser_with_cancel, new ChooseImageSourceListener(this, params));
                builder.create().show();
                break;
            case SOURCE_GALLERY:
                launchPickIntent();
                break;
            case SOURCE_CAMERA:
                startCameraByScene(params);
                break;
        }
    }

    private void launchCamera() {
        try {
            if (outputFile != null) {
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(outputFile));
                } else {
                    ContentValues contentValues = new ContentValues(1);
                    contentValues.put("_data", outputFile.getAbsolutePath());
                    Uri uri = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                }
                activity.startActivityForResult(intent, REQUEST_CAMERA_IMAGE);
            } else {
                AppLogger.getInstance().info("bridge chooseImage() mOutPutFile is null");
            }
        } catch (Exception e) {
            AppLogger.getInstance().info("bridge chooseImage() :" + e.getMessage());
            AppLogger.getInstance().error(TAG, "Choose image from camera failed", e);
        }
    }

    /**
     * Stores params before the permission check, so a later camera grant can replay the same
     * scene. Scene 0 opens the plain camera, or HealthCameraPreviewActivity when
     * isHealthGuideLineShow is 1; scene 1 opens the card preview and scene 2 the face preview. Any
     * other scene opens nothing. The preview Activities get no output path and return under their
     * own request codes.
     */
    void startCameraByScene(JSONObject params) {
        cameraRequest = params;
        if (!PermissionRequestUtil.checkCameraPermission(activity, REQUEST_CAMERA_PERMISSION)) {
            AppLogger.getInstance().info("bridge chooseImage() REQ_CAMERA_PERMISSION is not");
            return;
        }
        final int scene = params.optInt("scene",0);
        switch (scene) {
            case 0:
                if (params.optInt("isHealthGuideLineShow", 0) == 1) {
                    Intent healthIntent = new Intent(activity, HealthCameraPreviewActivity.class);
                    activity.startActivityForResult(healthIntent, REQUEST_HEALTH_CAMERA);
                } else {
                    launchCamera();
                }
                break;
            case 1:
                Intent cardIntent = new Intent(activity, CardMaskCameraPreviewActivity.class);
                activity.startActivityForResult(cardIntent, REQUEST_CARD_MASK_CAMERA);
                break;
            case 2:
                Intent faceIntent = new Intent(activity, FaceMaskCameraPreviewActivity.class);
                activity.startActivityForResult(faceIntent, REQUEST_FACE_MASK_CAMERA);
                break;
            default:
                break;
        }
    }

    /**
     * Opens the gallery on external images under REQUEST_PICK_IMAGE; if no app can handle it, the
     * exception is logged and no result ever comes back.
     */
    final void launchPickIntent() {
        // Create an image chooser intent
        try {
            // Gallery intent
            Intent galleryIntent = new Intent(Intent.ACTION_PICK,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

            activity.startActivityForResult(galleryIntent,
                    REQUEST_PICK_IMAGE);
        } catch (ActivityNotFoundException e) {
            AppLogger.getInstance().info(Log.getStackTraceString(e));
        }
    }

    /**
     * 选择图片
     *
     * @param width
     *            宽度
     * @param height
     *            高度
     * @param quality
     *            质量
     * @param listener
     *            监听器
     */
    public void handleImageChoose(final int width, final int height,
                                  final int quality, final Image2StringListener listener) {
        AppLogger.getInstance().debug(TAG,"handleImageChoose");
        // Any invalid argument ends the call silently with no listener call. For example, quality
        // 0 or 101 is rejected, while 100 is accepted.
        if ((width <= 0) || (height <= 0)) {
            return;
        }
        if ((quality <= 0) || (quality > MAX_QUALITY)) {
            return;
        }
        if (listener == null) {
            return;
        }
        // Unlike handleChooseImage, this sets neither editable nor outputFile, so those keep their
        // earlier values.
        targetHeight = height;
        targetWidth = width;
        targetQuality = quality;

        imageListener = listener;

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(R.string.driver_sdk_choose_picture);
        builder.setItems(R.array.driver_sdk_picture_chooser_with_cancel, new PickPictureSourceListener(this));
        builder.create().show();
    }

    /**
     * ACTION_GET_CONTENT with CATEGORY_OPENABLE limits results to URIs that openInputStream can
     * read. The resolveActivity check avoids an ActivityNotFoundException when no picker exists.
     */
    final void dispatchPickPictureIntent() {
        AppLogger.getInstance().debug(TAG,"dispatchPickPictureIntent");
        Intent pickPictureIntent = new Intent(Intent.ACTION_GET_CONTENT);
        pickPictureIntent.setType(MIME_TYPE_IMAGE_ANY);
        pickPictureIntent.addCategory(Intent.CATEGORY_OPENABLE);

        if (pickPictureIntent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivityForResult(pickPictureIntent, REQUEST_PICK_PICTURE);
        } else {
            AppLogger.getInstance().warn(TAG,"dispatchPickPictureIntent, pickPictureIntent is empty");
        }
    }

    /**
     * @param width
     *            预期图片宽度
     * @param height
     *            预期图片高度
     * @param quality
     *            图片质量
     * @param listener
     *            图片编码回调，回调实参为base64字符串，如果解析出错，字符串为空
     */
    public void handleResizeImage(final int width, final int height,
                                  final int quality, final Image2StringListener listener) {
        // Validates like handleImageChoose and differs only in the dialog's item listener.
        AppLogger.getInstance().debug(TAG,"handleResizeImage");
        if ((width <= 0) || (height <= 0)) {
            return;
        }
        if ((quality <= 0) || (quality > MAX_QUALITY)) {
            return;
        }
        if (listener == null) {
            return;
        }
        targetHeight = height;
        targetWidth = width;
        targetQuality = quality;

        imageListener = listener;

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(R.string.driver_sdk_choose_picture);
        builder.setItems(R.array.driver_sdk_picture_chooser_with_cancel, new SelectPictureSourceListener(this));
        builder.create().show();
    }

    /**
     * 启动拍照
     *
     * @param width
     *            宽度
     * @param height
     *            高度
     * @param quality
     *            质量
     * @param listener
     *            监听器
     */
    public void handleImageCamera(final int width, final int height,
                                  final int quality, final Image2StringListener listener) {
        // Same checks as the other entry points, but it goes straight to the camera with no
        // dialog.
        AppLogger.getInstance().debug(TAG,"handleImageCamera");
        if ((width <= 0) || (height <= 0)) {
            return;
        }
        if ((quality <= 0) || (quality > MAX_QUALITY)) {
            return;
        }
        if (listener == null) {
            return;
        }
        targetHeight = height;
        targetWidth = width;
        targetQuality = quality;

        imageListener = listener;

        dispatchTakePictureIntent();
    }

    final void dispatchTakePictureIntent() {
        AppLogger.getInstance().debug(TAG,"dispatchTakePictureIntent");
        // Cleared so that a camera grant arriving later replays this method rather than an older
        // scene request.
        cameraRequest = null;
        // The || short-circuits, so the camera check, with any prompt it may start, happens only
        // once storage is granted.
        if (!PermissionRequestUtil.checkStoragePermission(activity, REQUEST_STORAGE_PERMISSION) || !PermissionRequestUtil.checkCameraPermission(activity, REQUEST_CAMERA_PERMISSION)) {
            return;
        }
        // The name is a timestamp to the second, so two calls in the same second get the same
        // path.
        outputFile = createImageFile();

        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // When no camera app resolves, the output path is dropped at once, since no result will
        // come back to clean it up.
        if (takePictureIntent.resolveActivity(activity.getPackageManager()) != null) {
            if (outputFile != null) {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(outputFile));
                } else {
                    ContentValues contentValues = new ContentValues(1);
                    contentValues.put("_data", outputFile.getAbsolutePath());
                    Uri uri = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                }
                activity.startActivityForResult(takePictureIntent, REQUEST_TAKE_PICTURE);
            } else {
                AppLogger.getInstance().warn(TAG,"dispatchTakePictureIntent, mOutPutFile is empty");
            }
        } else {
            AppLogger.getInstance().warn(TAG,"dispatchTakePictureIntent, takePictureIntent is empty");
            cleanupOutputFile();
        }
    }

    final void dispatchSelectPictureIntent() {
        AppLogger.getInstance().debug(TAG,"dispatchSelectPictureIntent");
        Intent pickPictureIntent = new Intent(Intent.ACTION_GET_CONTENT);

        pickPictureIntent.setType(MIME_TYPE_IMAGE_ANY);
        pickPictureIntent.addCategory(Intent.CATEGORY_OPENABLE);

        if (pickPictureIntent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivityForResult(pickPictureIntent, REQUEST_SELECT_PICTURE);
        } else {
            AppLogger.getInstance().warn(TAG,"dispatchSelectPictureIntent, pickPictureIntent is empty");
        }
    }

    /**
     * The photo is read from outputFile rather than from data, because a camera given EXTRA_OUTPUT
     * writes to that location. Only REQUEST_TAKE_PICTURE is processed. The final cleanup may
     * follow one already made inside processImageAndCallback, which is harmless because
     * deleteFileRecursively accepts null.
     */
    protected void handleTakePicResult(final int requestCode, final int resultCode, final Intent data) {
        AppLogger.getInstance().debug(TAG,"handleTakePicResult");
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_TAKE_PICTURE) {
                if (outputFile != null) {
                    Uri uri = Uri.fromFile(outputFile);
                    if (uri != null)
                        processImageAndCallback(uri);
                    else
                        AppLogger.getInstance().warn(TAG,"handleTakePicResult, uri is empty");
                } else
                    AppLogger.getInstance().warn(TAG,"handleTakePicResult, mOutPutFile is empty");
            }
        } else {
            AppLogger.getInstance().warn(TAG,"handleTakePicResult, resultCode is not RESULT_OK");
        }
        cleanupOutputFile();
    }

    /**
     * A picked image comes back as the data URI. The cleanup only removes an output path from an
     * earlier request, since gallery picks never write to it.
     */
    protected void handleSelectPicResult(final int requestCode, final int resultCode, final Intent data) {
        AppLogger.getInstance().debug(TAG,"handleSelectPicResult");
        if (resultCode == Activity.RESULT_OK) {
            if (data != null && data.getData() != null) {
                Uri uri = data.getData();
                if (uri != null) {
                    processImageAndCallback(uri);
                } else {
                    AppLogger.getInstance().warn(TAG,"handleSelectPicResult, uri is null");
                }
            } else {
                AppLogger.getInstance().warn(TAG,"handleSelectPicResult, data is null");
            }
        } else {
            AppLogger.getInstance().warn(TAG,"handleSelectPicResult, resultCode is not RESULT_OK");
        }
        cleanupOutputFile();
    }

    /**
     * data is non-null here because onActivityResult substitutes an empty Intent. In the editable
     * case cleanup is skipped, which leaves outputFile for handleEditImageResult to clear after
     * the edit.
     */
    protected void handleChooseImageResult(int requestCode, int resultCode, Intent data) {
        if (Activity.RESULT_OK == resultCode) {
            Uri imageUri = data.getData();
            if (imageUri != null) {
                if (editable) {
                    activity.startActivityForResult(new Intent(activity,
                            CanvasActivity.class).setData(imageUri), REQUEST_CANVAS_EDIT);
                } else {
                    processImageAndCallback(imageUri);
                }
            } else {
                AppLogger.getInstance().info("bridge chooseImage() handleChooseImageResult, data is null");
                cleanupOutputFile();
            }
        } else {
            AppLogger.getInstance().info("bridge chooseImage() handleChooseImageResult, resultCode is not RESULT_OK");
            cleanupOutputFile();
        }
    }

    /**
     * Expects CanvasActivity to return the edited image's URI in data.
     */
    protected void handleEditImageResult(int requestCode, int resultCode, Intent data) {
        if (Activity.RESULT_OK == resultCode) {
            Uri imageUri = data.getData();
            if (imageUri != null) {
                processImageAndCallback(imageUri);
            } else {
                AppLogger.getInstance().warn(TAG,"handleEditImageResult, data is null");
            }
        } else {
            AppLogger.getInstance().warn(TAG,"handleEditImageResult, resultCode is not RESULT_OK");
        }
        cleanupOutputFile();
    }

    /**
     * Returns null when the EXIF can't be read or has no entries, and the output JPEG then gets no
     * user comment. Each entry becomes {id, ifd, type, count, value}. An entry that throws, for
     * example because getValue returned null and getClass fails, is logged and left out while the
     * rest go on.
     */
    private byte[] buildExifBytes(com.didichuxing.gallery.exif.ExifHelper exif, Uri uri) {
        // Read the EXIF data of the image
        InputStream is = null;
        try {
            is = activity.getContentResolver().openInputStream(uri);
            exif.read(is);
        } catch (Exception e) {
            AppLogger.getInstance().info("bridge chooseImage() getUserComment, Exception:" + e.getMessage());
            return null;
        } finally {
            StreamUtil.closeQuietly(is);
        }

        // Convert every EXIF entry to JSON
        List<com.didichuxing.gallery.exif.ExifEntry> entries = exif.getEntries();
        if (entries != null && !entries.isEmpty()) {
            JSONArray jsonArray = new JSONArray();
            for (com.didichuxing.gallery.exif.ExifEntry entry : entries) {
                try {
                    JSONObject jsonObject = new JSONObject();
                    // If the tag id arrives negative, the mask maps it into 0..65535; for example
                    // -32767 becomes 32769.
                    int id = UNSIGNED_SHORT_MASK & entry.getTagId();
                    jsonObject.putOpt("id", id);
                    jsonObject.putOpt("ifd", entry.getIfd());
                    jsonObject.putOpt("type", entry.getType());
                    jsonObject.putOpt("count", entry.getCount());
                    switch (entry.getType()) {
                        case 2:
                            jsonObject.putOpt("value", entry.getValueAsString());
                            break;
                        case 5:
                        case 10:
                            // Only the first rational is kept, even when count is above 1, and it
                            // is stored as [numerator, denominator].
                            com.didichuxing.gallery.exif.ExifRational rational = entry.getRational(0L);
                            JSONArray rationalValue = new JSONArray();
                            rationalValue.put(rational.getNumerator());
                            rationalValue.put(rational.getDenominator());
                            jsonObject.putOpt("value", rationalValue);
                            break;
                        case 7:
                            jsonObject.putOpt("value", entry.getValueAsString());
                            break;
                        default:
                            Object value = entry.getValue();
                            // Array values depend on count: 0 writes no "value", 1 writes the
                            // single element, and more writes the whole array through the
                            // JSONArray array constructor.
                            if (value.getClass().isArray()) {
                                switch (entry.getCount()) {
                                    case 0:
                                        break;
                                    case 1:
                                        jsonObject.putOpt("value", Array.get(value, 0));
                                        break;
                                    default:
                                        jsonObject.putOpt("value", new JSONArray(value));
                                        break;
                                }
                            } else {
                                jsonObject.putOpt("value", value);
                            }
                            break;
                    }
                    jsonArray.put(jsonObject);
                } catch (Exception e) {
                    AppLogger.getInstance().info("bridge chooseImage() getUserComment, Exception:" + e.getMessage());
                }
            }
            // The result is the 8-byte prefix followed by the JSON bytes; a 100-byte JSON gives a
            // 108-byte array.
            byte[] data = jsonArray.toString().getBytes();
            byte[] combined = new byte[data.length + EXIF_UNICODE_PREFIX.length];
            System.arraycopy(EXIF_UNICODE_PREFIX, 0, combined, 0, EXIF_UNICODE_PREFIX.length);
            System.arraycopy(data, 0, combined, EXIF_UNICODE_PREFIX.length, data.length);
            return combined;
        }
        return null;
    }

    /**
     * The EXIF must be read before resizeImageIfNecessary, because that method deletes outputFile,
     * which is the source file in the camera flow. The listener is called even with an empty
     * result, so the page always gets an answer. The bitmap is recycled only after encoding, since
     * the listener gets a String.
     */
    private void processImageAndCallback(Uri uri) {
        AppLogger.getInstance().info("bridge chooseImage() processImgAndCallback, uri=" + uri);

        byte[] exif = buildExifBytes(new com.didichuxing.gallery.exif.ExifHelper(), uri);

        Bitmap destBitmap = resizeImageIfNecessary(uri);

        String result = encodeBitmapToString(destBitmap, exif);

        if (imageListener != null) {
            if (TextUtils.isEmpty(result)) {
                AppLogger.getInstance().info("bridge chooseImage() processImgAndCallback, result is null");
            } else {
                AppLogger.getInstance().info("bridge chooseImage() processImgAndCallback, result done");
            }
            imageListener.onResult(result);
        } else {
            AppLogger.getInstance().info("bridge chooseImage() processImgAndCallback, mImage2StringListener is null");
        }
        cleanupOutputFile();
        recycleBitmap(destBitmap);
    }

    /**
     * Shrinks only by inSampleSize and never scales to the exact target. The stream is opened
     * three times, for bounds, pixels and orientation, because a content stream can't be rewound.
     */
    private Bitmap resizeImageIfNecessary(Uri uri) {
        AppLogger.getInstance().debug(TAG, "resizeImageIfNecessary, uri=" + uri);

        Bitmap sourceBitmap = null;
        Bitmap destBitmap = null;

        InputStream sourceStream = null;

        // 获取原始图尺寸信息
        try {
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inJustDecodeBounds = true;
            try {
                sourceStream = activity.getContentResolver().openInputStream(uri);
                BitmapFactory.decodeStream(sourceStream, null, opts);
            } catch (Throwable t) {
                throw t;
            } finally {
                if (sourceStream != null) {
                    try {
                        sourceStream.close();
                    } catch (IOException e) {
                        AppLogger.getInstance().info("bridge chooseImage() resizeImageIfNecessary, exception:" + e.getMessage());
                    }
                }
            }

            // With a 4000x3000 image, width 800 and height -1, the ratio is 1.333, so the height
            // becomes 600.
            float srcRatio = (opts.outWidth * 1.0f) / opts.outHeight;
            if (targetWidth <= 0 || targetHeight <= 0) {
                if (targetWidth > 0) {
                    targetHeight = (int) (targetWidth / srcRatio);
                } else if (targetHeight > 0) {
                    targetWidth = (int) (targetHeight * srcRatio);
                }
            }
            // Continuing that case, maxSize is 480000: sqrt(12000000/480000) = 5, which rounds up
            // to a sample of 8, giving a 500x375 bitmap. If both sides are unset, maxSize is -1
            // and the sample is 1.
            opts.inSampleSize = calculateSampleSize(opts, -1, targetHeight > 0 && targetWidth > 0 ? targetHeight * targetWidth : -1);

            AppLogger.getInstance().debug(TAG, "opts.outWidth    =" + opts.outWidth);
            AppLogger.getInstance().debug(TAG, "opts.outHeight   =" + opts.outHeight);
            AppLogger.getInstance().debug(TAG, "opts.outMimeType =" + opts.outMimeType);
            AppLogger.getInstance().debug(TAG, "mTargetWidth   =" + targetWidth);
            AppLogger.getInstance().debug(TAG, "mTargetHeight  =" + targetHeight);
            AppLogger.getInstance().debug(TAG, "mTargetQuality =" + targetQuality);
            AppLogger.getInstance().debug(TAG, "inSampleSize   =" + opts.inSampleSize);
            opts.inJustDecodeBounds = false;

            sourceStream = activity.getContentResolver().openInputStream(uri);
            try {
                sourceBitmap = BitmapFactory.decodeStream(sourceStream, null, opts);
            } finally {
                StreamUtil.closeQuietly(sourceStream);
            }

            try {
                sourceStream = activity.getContentResolver().openInputStream(uri);
                int orientation = BitmapRotateUtil.readOrientation(sourceStream);
                if (orientation != 0) {
                    // The unrotated bitmap is recycled only after rotate returns. A failed
                    // orientation read or rotation is logged and leaves the unrotated bitmap in
                    // use.
                    Bitmap temp = BitmapRotateUtil.rotate(sourceBitmap, orientation);

                    recycleBitmap(sourceBitmap);

                    sourceBitmap = temp;
                }
            } catch (Exception e) {
                AppLogger.getInstance().info("bridge chooseImage() resizeImageIfNecessary, Exception:" + e.getMessage());
            } finally {
                StreamUtil.closeQuietly(sourceStream);
            }

            destBitmap = sourceBitmap;
        } catch (Throwable throwable) {
            AppLogger.getInstance().info("bridge chooseImage() resizeImageIfNecessary, exception:" +throwable.getMessage());
            recycleBitmap(sourceBitmap);
            sourceBitmap = null;
            destBitmap = null;
        } finally {
            cleanupOutputFile();
        }

        return destBitmap;
    }

    /**
     * A null bitmap gives "". The output carries just one EXIF entry, the user comment, so the
     * source's orientation tag is not copied; the pixels were already rotated. If writing the EXIF
     * fails, the plain JPEG is encoded instead.
     */
    private String encodeBitmapToString(Bitmap destBitmap, byte[] exif) {
        AppLogger.getInstance().debug(TAG,"encodeBitmapToString");
        if (destBitmap == null) {
            AppLogger.getInstance().info("bridge chooseImage() encodeBitmapToString, bitmap is null");
            return "";
        }
        // Encode the file into a jpeg
        ByteArrayOutputStream jpegOut = new ByteArrayOutputStream();
        destBitmap.compress(Bitmap.CompressFormat.JPEG, targetQuality, jpegOut);
        if (exif != null && exif.length >= 8) {
            ByteArrayOutputStream exifJpegOut = new ByteArrayOutputStream();
            com.didichuxing.gallery.exif.ExifHelper exifHelper = new com.didichuxing.gallery.exif.ExifHelper();
            try {
                List<com.didichuxing.gallery.exif.ExifEntry> entries = new ArrayList<com.didichuxing.gallery.exif.ExifEntry>();
                com.didichuxing.gallery.exif.ExifEntry userCommentField = exifHelper.buildEntry(
                        com.didichuxing.gallery.exif.ExifHelper.TAG_USER_COMMENT, 2, exif);
                entries.add(userCommentField);
                exifHelper.setEntries(entries);
                exifHelper.write(jpegOut.toByteArray(), exifJpegOut);
                return encodeByBase64(exifJpegOut.toByteArray());
            } catch (Exception e) {
                AppLogger.getInstance().info("bridge chooseImage() encodeBitmapToString, exception:" +e.getMessage());
            }
        }
        return encodeByBase64(jpegOut.toByteArray());
    }

    /**
     * NO_WRAP keeps the string free of line breaks. Null or empty input returns "".
     */
    public String encodeByBase64(byte[] data) {
        String result = "";
        if (data != null && data.length > 0) {
            try {
                result = Base64.encodeToString(data, Base64.NO_WRAP);

            } catch (Exception e) {
                AppLogger.getInstance().info("bridge chooseImage() encodeByBase64, exception:" + e.getMessage());
            }
        }
        return result;
    }

    /**
     * Tolerates null and bitmaps that are already recycled, so it can be called more than once on
     * the same bitmap.
     */
    private void recycleBitmap(Bitmap bitmap) {
        if (null != bitmap && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    /**
     * Can be called any number of times: after the first call the field is null and the delete
     * returns at once.
     */
    private void cleanupOutputFile() {
        deleteFileRecursively(outputFile);
        outputFile = null;
    }

    private static final int UNSIGNED_SHORT_MASK = 0xFFFF;

    private static final int SAMPLE_SIZE_MIN = 1;

    /**
     * Sample Size for keeping original dimension
     */
    private static final int SAMPLE_SIZE_ONE = 1;

    /**
     * Upper bound used when no minimum side is given.
     */
    private static final int NO_LIMIT_SAMPLE_DIVISOR = 128;

    /**
     * Rounds the raw size up: values up to 8 go to the next power of two (3 to 4, 5 to 8), and
     * larger ones to the next multiple of 8 (9 to 16, 20 to 24). BitmapFactory then rounds any
     * value that isn't a power of two down, so 24 decodes as 16. The result is never below 1.
     */
    private int calculateSampleSize(BitmapFactory.Options opts, int minSide,
                                    int maxSize) {
        int initialSize = computeRawSampleSize(opts, minSide, maxSize);
        int roundedSize;
        if (initialSize <= 8) {
            roundedSize = SAMPLE_SIZE_MIN;
            while (roundedSize < initialSize) {
                roundedSize <<= 1;
            }
        } else {
            roundedSize = ((initialSize + 7) / 8) * 8;
        }
        return (roundedSize > SAMPLE_SIZE_ONE) ? roundedSize : SAMPLE_SIZE_MIN;
    }

    /**
     * lowerBound is the smallest s with w*h/s² no more than maxSize; upperBound is the largest s
     * that keeps both sides at least minSide. In this file minSide is always -1, so upperBound is
     * 128 and the result is lowerBound, or 1 when maxSize is also -1.
     */
    private int computeRawSampleSize(BitmapFactory.Options opts,
                                     int minSide, int maxSize) {
        double w = opts.outWidth;
        double h = opts.outHeight;
        int lowerBound = (maxSize == -1 ? 1 : (int) Math
                .ceil(Math.sqrt((w * h) / maxSize)));
        int upperBound = (minSide == -1 ? NO_LIMIT_SAMPLE_DIVISOR : (int) Math
                .min(Math.floor(w / minSide), Math.floor(h / minSide)));

        if (upperBound < lowerBound) {
            // return the larger one when there is no overlapping zone.
            return lowerBound;
        }

        if ((maxSize == -1) && (minSide == -1)) {
            return SAMPLE_SIZE_MIN;
        } else if (minSide == -1) {
            return lowerBound;
        } else {
            return upperBound;
        }
    }

    /**
     * Empty means the directory has not been worked out yet; getImageDir fills it on first use.
     */
    private static String imageDir = "";

    public static String getExternalStorageDir() {
        return Environment.getExternalStorageDirectory().getPath() + "/";
    }


    /**
     * Computes and creates the directory once, then returns the cached path; the result of mkdirs
     * is not checked.
     */
    public static final String getImageDir() {
        if (TextUtils.isEmpty(imageDir)) {
            imageDir = getExternalStorageDir() + "dd/";
            File file = new File(imageDir);
            if (!file.exists()) {
                file.mkdirs();
            }
        }
        return imageDir;
    }

    /**
     * Checks on every call whether the photo folder exists and creates it if missing.
     */
    public static final String getPhotoDir() {
        String photoDir = getImageDir() + "photo/";
        File file = new File(photoDir);
        if (!file.exists()) {
            file.mkdirs();
        }
        return photoDir;
    }

    /**
     * Returns a path only and creates no file. getPhotoDir already ends in "/", and java.io.File
     * collapses the repeated separator.
     */
    @SuppressLint("SimpleDateFormat")
    public static final File createImageFile() {
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss")
                .format(new Date());
        String imageFileName = "IMG_" + timeStamp + ".jpg";
        return new File(getPhotoDir() + File.separator + imageFileName);
    }

    /***
     * 删除该文件；若为文件夹，先删除其下一级的文件，再删除该文件夹
     *
     * @param file
     */
    public static void deleteFileRecursively(File file) {
        // The results of delete are ignored, so a file or folder that can't be removed stays
        // without any signal.
        if (file == null) {
            return;
        }
        if (file.exists()) {
            if (file.isDirectory()) {
                File[] files = file.listFiles();
                if (files == null) {
                    return;
                }
                for (File subfile : files) {
                    subfile.delete();
                }
            }
            file.delete();
        }
    }

    /**
     * Holds the latest caller's callback; notifySaveResult reads it, including from background
     * work.
     */
    private SaveCallback saveCallback;

    /**
     * Errors reported here: 2 when storage permission is missing, 3 for an unknown type, and 4
     * when starting the load throws. Type 1 loads data as a Glide source, and type 2 treats it as
     * a data URI.
     */
    public void saveImage(JSONObject params, SaveCallback saveCallback) {
        this.saveCallback = saveCallback;
        if (!PermissionRequestUtil.checkStoragePermission(activity, REQUEST_STORAGE_PERMISSION)) {
            notifySaveResult(2, "storage permission required");
            return;
        }
        final int type = params.optInt("type", 1);
        final String data = params.optString("data", "");
        try {
            switch (type) {
                case 1:
                    Glide.with(activity).asBitmap().load(data).into(new ImageLoadTarget(this));
                    break;
                case 2:
                    // A failed decode still posts, with a null bitmap.
                    postBitmapEvent(decodeBase64Bitmap(data));
                    break;
                default:
                    notifySaveResult(3, "image type invalid");
                    break;
            }
        } catch (Exception e) {
            notifySaveResult(4, e.getMessage());
        }
    }

    /**
     * The JSON is built from a map holding "errno" and "msg", and nothing is sent when no callback
     * is set.
     */
    void notifySaveResult(int errno, String msg) {
        AppLogger.getInstance().info("handleSaveImageResult: errno:"+errno + ", msg:" + msg);
        if (saveCallback != null) {
            Map<String, Serializable> map = new HashMap<>();
            map.put("errno", errno);
            map.put("msg", msg);
            saveCallback.onSaveResult(new JSONObject(map));
        }
    }

    /**
     * Queues the save on the background executor, with a reference to this helper.
     */
    public void postBitmapEvent(final Bitmap bitmap) {
        BackgroundExecutor.getInstance().execute(new ImageSaveTask(this, bitmap));
    }

    /**
     * Expects "header,payload", such as "data:image/png;base64,<payload>", and decodes only the
     * part after the first comma. Input with no comma, bad Base64 or bytes that aren't an image
     * all give null.
     */
    private Bitmap decodeBase64Bitmap(String data) {
        try {
            String[] s = data.split(",");
            byte[] bytes = Base64.decode(s[1], Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (Exception e) {
            AppLogger.getInstance().logException("decodeBitmapFromBase64: decode base64 failed", e);
            return null;
        }
    }
}
