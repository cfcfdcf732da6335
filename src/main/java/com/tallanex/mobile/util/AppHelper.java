/*
 * Static helpers for images, server error codes and manifest meta-data in an Android app.
 * cropPhoto rewrites a gallery uri whose text contains com.miui.gallery.open into a MediaStore
 * content uri, then starts a square crop for the calling Activity. saveHeadImage JPEG-encodes a
 * Bitmap under a size cap into a fixed folder on external storage, hashes the written file with
 * MD5 through bytesToHex and renames it to that hash. Every saveHeadImage call reuses the same
 * tmp.jpg, so calls should not overlap. getErrorMessage maps numeric codes to localized strings,
 * bitmapToSquareJpeg encodes the top-left square of a bitmap, and getMetaDataString reads one
 * meta-data value.
 */
package com.tallanex.mobile.util;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;

import com.tallanex.mobile.BaseApplication;
import com.tallanex.mobile.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.MessageDigest;

/**
 * 工具
 */
public class AppHelper {


	/**
	 * 头像允许最大尺寸（KB）
	 */
	private static final int HEAD_BITMAP_MAXSIZE = 500;

	/**
	 * 头像临时文件名称
	 */
	private static final String HEAD_CROP_TMP_NAME = "tmp.jpg";

	/**
	 * 头像保存路径
	 */
	private static final String HEAD_IMAGE_PATHNAME = "/.tallanex/image/head";

	/**
	 * 保存头像，文件以内容的MD5命名，返回完整路径
	 */
	public static String saveHeadImage(Bitmap photo) {

		// Returns null when photo is null, external storage is not mounted, the temp file cannot
		// be created, or encoding or writing throws; otherwise it returns the full path of the
		// hash-named .jpg.
		String photoName = null;
		FileOutputStream fout = null;

		if (photo != null) {
			File temp = null, temp2 = null;
			String state = Environment.getExternalStorageState();
			if (state.equals(Environment.MEDIA_MOUNTED)) {
				StringBuilder path = new StringBuilder();
				path.append(Environment.getExternalStorageDirectory().getAbsolutePath());
				path.append(HEAD_IMAGE_PATHNAME);

				String tmppath = path.toString();
				File folder = new File(tmppath);
				// Creates the whole nested folder chain on first use so the temp file below can be
				// created inside it.
				if (!folder.exists()) {
					folder.mkdirs();
				}

				path.append(File.separator);
				path.append(HEAD_CROP_TMP_NAME);

				tmppath = path.toString();
				temp = new File(tmppath);

				try {
					// An existing tmp.jpg is kept and later overwritten by the stream; temp
					// becomes null only when the file is missing and createNewFile returns false
					// or throws, which makes the method return null.
					if (temp.exists() == false ? !temp.createNewFile() : false) {
						temp = null;
					}
				} catch (IOException e1) {
					e1.printStackTrace();
					temp = null;
				}
			}

			if (temp != null) {
				try {
					fout = new FileOutputStream(temp);
					ByteArrayOutputStream baos = new ByteArrayOutputStream();
					// Quality starts at 100 and drops by 10 per pass until the JPEG is at most
					// HEAD_BITMAP_MAXSIZE KB by integer division: 512,000 bytes counts as 500 KB
					// and stops the loop, while 513,024 bytes counts as 501 and forces another
					// pass at quality 90.
					int quality = 100;
					photo.compress(Bitmap.CompressFormat.JPEG, quality, baos);
					while (baos.toByteArray().length / 1024 > HEAD_BITMAP_MAXSIZE) {
						quality -= 10;
						// reset discards the previous attempt, so each pass measures only the
						// newest encoding.
						baos.reset();
						photo.compress(Bitmap.CompressFormat.JPEG, quality, baos);
					}
					// Only the final encoding is written, in one block, and the stream is closed
					// before the file is reopened for hashing.
					fout.write(baos.toByteArray(), 0, baos.toByteArray().length);
					fout.flush();
					fout.close();
				} catch (Exception e) {
					// On a failure the temp file is left in place and no path is returned.
					try {
						fout.close();
					} catch (Exception e2) {
					}
					return null;
				}

				// The digest is taken from the file bytes as written, so identical encoded content
				// always maps to the same name; bytesToHex turns the 16-byte MD5 into 32 lowercase
				// hex characters.
				StringBuffer md5 = new StringBuffer();
				FileInputStream in = null;
				try {
					in = new FileInputStream(temp);
					byte buffer[] = new byte[8192];
					MessageDigest digest = MessageDigest.getInstance("MD5");
					int len;
					while ((len = in.read(buffer)) != -1) {
						digest.update(buffer, 0, len);
					}
					md5.append(bytesToHex(digest.digest()));
				} catch (Exception e) {
					// If hashing throws, md5 stays empty and the name built below is just .jpg in
					// the same folder.
					e.getMessage();
				} finally {
					try {
						if (in != null) {
							in.close();
						}
					} catch (Exception e) {
					}
				}

				String result = md5.toString();

				// The target keeps the temp file's directory, everything before its last slash,
				// then appends the hash and .jpg, giving the head image folder plus 32 hex
				// characters plus .jpg.
				int idx = temp.getAbsolutePath().lastIndexOf("/");
				StringBuilder name = new StringBuilder();
				name.append(temp.getAbsolutePath().substring(0, idx)).append("/");
				name.append(result);
				name.append(".jpg");

				photoName = name.toString();
				temp2 = new File(photoName);

				// The rename moves tmp.jpg to the hash name, so the next call creates tmp.jpg
				// again; photoName is returned as built, whatever renameTo reports.
				temp.renameTo(temp2);

			}
		}

		return photoName;
	}

	/**
	 * 获得错误码说明
	 */
	public static String getErrorMessage(int code) {
		// A chain of exact matches, each loading one string resource from the application
		// instance. Several codes share a message: 0 and 2001, 2029 and 2033, 2035, 3002 and 2051,
		// and 3001 and 4000. Any unmatched code, negatives included, gets the network error text.
		String message = "";
		if (code == 1001) {
			message = BaseApplication.getInstance().getString(R.string.error_message_fail_appkey);
		} else if (code == 1002) {
			message = BaseApplication.getInstance().getString(R.string.error_message_fail_param);
		} else if (code == 1003) {
			message = BaseApplication.getInstance().getString(R.string.error_message_fail_user);
		} else if (code == 1004) {
			message = BaseApplication.getInstance().getString(R.string.error_message_fail_token);
		} else if (code == 1005) {
			message = BaseApplication.getInstance().getString(R.string.error_message_fail_db);
		} else if (code == 1006) {
			message = BaseApplication.getInstance().getString(R.string.error_message_fail_login_again);
		} else if (code == 2001 || code == 0) {
			message = BaseApplication.getInstance().getString(R.string.error_message_fail_no_data);
		} else if (code == 2002) {
			message = BaseApplication.getInstance().getString(R.string.error_message_fail_error_code);
		} else if (code == 2017) {
			message = BaseApplication.getInstance().getString(R.string.error_message_fail_register);
		} else if (code == 2026) {
			message = BaseApplication.getInstance().getString(R.string.error_message_fail_phone_error);
		} else if (code == 2027) {
			message = BaseApplication.getInstance().getString(R.string.error_message_fail_pwd_error);
		} else if (code == 2028) {
			message = BaseApplication.getInstance().getString(R.string.error_message_fail_registered);
		} else if (code == 2029) {
			message = BaseApplication.getInstance().getString(R.string.error_message_fail_pwdname_error);
		} else if (code == 2030) {
			message = BaseApplication.getInstance().getString(R.string.error_message_fail_pwd_old_error);
		} else if (code == 2032) {
			message = BaseApplication.getInstance().getString(R.string.error_message_fail_pwd_old_new_error);
		} else if (code == 2033) {
			message = BaseApplication.getInstance().getString(R.string.error_message_fail_pwdname_error);
		} else if (code == 2044) {
			message = BaseApplication.getInstance().getString(R.string.error_message_fail_pwd_is_error);
		} else if (code == 2034) {
			message = BaseApplication.getInstance().getString(R.string.error_message_fail_code_send);
		} else if (code == 2035) {
			message = BaseApplication.getInstance().getString(R.string.error_message_fail_user_not_has);
		} else if (code == 2036) {
			message = BaseApplication.getInstance().getString(R.string.error_message_fail_date_error);
		} else if (code == 5001) {
			message = BaseApplication.getInstance().getString(R.string.error_message_fail_address_error);
		} else if (code == 2018) {
			message = BaseApplication.getInstance().getString(R.string.error_message_fail_login);
		} else if (code == 2052) {
			message = BaseApplication.getInstance().getString(R.string.error_message_group_added);
		} else if (code == 2053) {
			message = BaseApplication.getInstance().getString(R.string.error_message_group_more);
		} else if (code == 3002) {
			message = BaseApplication.getInstance().getString(R.string.error_message_fail_user_not_has);
		} else if (code == 2049) {
			message = BaseApplication.getInstance().getString(R.string.error_message_group_member_more);
		} else if (code == 3000) {
			message = BaseApplication.getInstance().getString(R.string.error_message_group_create_more);
		} else if (code == 3004) {
			message = BaseApplication.getInstance().getString(R.string.error_message_group_remove_authority);
		} else if (code == 3003) {
			message = BaseApplication.getInstance().getString(R.string.error_message_group_no_authority);
		} else if (code == 3005) {
			message = BaseApplication.getInstance().getString(R.string.error_message_group_dissolution_fail);
		} else if (code == 3006) {
			message = BaseApplication.getInstance().getString(R.string.error_message_group_no_user);
		} else if (code == 2057) {
			message = BaseApplication.getInstance().getString(R.string.error_message_group_not_authority);
		} else if (code == 3007) {
			message = BaseApplication.getInstance().getString(R.string.error_message_group_faqi_fail);
		} else if (code == 2056) {
			message = BaseApplication.getInstance().getString(R.string.error_message_group_no);
		} else if (code == 3001) {
			message = BaseApplication.getInstance().getString(R.string.error_message_group_other_group);
		} else if (code == 3013) {
			message = BaseApplication.getInstance().getString(R.string.error_message_group_no_sender);
		} else if (code == 3014) {
			message = BaseApplication.getInstance().getString(R.string.error_message_pwd_new_old);
		} else if (code == 3017) {
			message = BaseApplication.getInstance().getString(R.string.error_message_group_no_sechdule);
		} else if (code == 2051) {
			message = BaseApplication.getInstance().getString(R.string.error_message_fail_user_not_has);
		} else if (code == 2058) {
			message = BaseApplication.getInstance().getString(R.string.error_message_group_no_same_school);
		} else if (code == 3011) {
			message = BaseApplication.getInstance().getString(R.string.error_message_group_other_sechdule);
		} else if (code == 3111) {
			message = BaseApplication.getInstance().getString(R.string.error_message_group_is);
		} else if (code == 3019) {
			message = BaseApplication.getInstance().getString(R.string.error_message_group_no_shuttle);
		} else if (code == 3018) {
			message = BaseApplication.getInstance().getString(R.string.error_message_group_child_not_school);
		} else if (code == 3021) {
			message = BaseApplication.getInstance().getString(R.string.error_message_group_not_in);
		} else if (code == 3022) {
			// This resource takes a format argument, which is filled here with an empty name.
			String name = "";
			message = BaseApplication.getInstance().getString(R.string.error_message_now_has_sender, name);
		} else if (code == 4000) {
			message = BaseApplication.getInstance().getString(R.string.error_message_group_other_group);
		} else if (code == 1) {
			// Code 1 has its own service-error text, separate from the 0 case above.
			message = BaseApplication.getInstance().getString(R.string.error_message_bus_service_error);
		} else if (code == 4010) {
			message = BaseApplication.getInstance().getString(R.string.error_message_bus_no_group);
		} else if (code == 4011) {
			message = BaseApplication.getInstance().getString(R.string.error_message_bus_no);
		} else if (code == 4012) {
			message = BaseApplication.getInstance().getString(R.string.error_message_bus_invitatecode_error);
		} else if (code == 4013) {
			message = BaseApplication.getInstance().getString(R.string.error_message_bus_added);
		} else if (code == 4014) {
			message = BaseApplication.getInstance().getString(R.string.error_message_bus_no_station);
		} else if (code == 4015) {
			message = BaseApplication.getInstance().getString(R.string.error_message_bus_id_error);
		} else if (code == 4016) {
			message = BaseApplication.getInstance().getString(R.string.error_message_bus_uuid_no_user);
		} else if (code == 4017) {
			message = BaseApplication.getInstance().getString(R.string.error_message_bus_no_child);
		} else if (code == 4018) {
			message = BaseApplication.getInstance().getString(R.string.error_message_bus_no_function);
		} else if (code == 4019) {
			message = BaseApplication.getInstance().getString(R.string.error_message_bus_no_matching);
		} else if (code == 4020) {
			message = BaseApplication.getInstance().getString(R.string.error_message_bus_no_select_station);
		} else if (code == 4030) {
			message = BaseApplication.getInstance().getString(R.string.error_message_bus_json_error);
		} else if (code == 4040) {
			message = BaseApplication.getInstance().getString(R.string.error_message_bus_functioning);
		} else if (code == 4050) {
			message = BaseApplication.getInstance().getString(R.string.error_message_pay_repeat_orderno);
		} else if (code == 4052) {
			message = BaseApplication.getInstance().getString(R.string.error_message_bus_repeat_admin);
		} else if (code == 4070) {
			message = BaseApplication.getInstance().getString(R.string.error_message_pertran_need_repeat);

		} else if (code == 5010) {
			message = BaseApplication.getInstance().getString(R.string.error_message_send_msg_exceed);

		} else {
			message = BaseApplication.getInstance().getString(R.string.error_message_network);
		}
		return message;
	}

	/**
	 * 裁剪图片
	 */
	public static void cropPhoto(Uri uri, Context context) {

		// 将小米图库返回的uri转换为媒体库uri
		if (uri.toString().contains("com.miui.gallery.open")) {
			// Resolves the picked item to a filesystem path first. A uri with no scheme or a file:
			// uri already carries the path, and a content: uri is queried for its DATA column,
			// using only the first row. Any other scheme leaves the path null.
			String scheme = uri.getScheme();
			String imagePath = null;
			if (scheme == null) {
				imagePath = uri.getPath();
			} else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
				imagePath = uri.getPath();
			} else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
				Cursor cursor = context.getContentResolver().query(uri,
						new String[] { MediaStore.Images.ImageColumns.DATA }, null, null, null);
				if (null != cursor) {
					if (cursor.moveToFirst()) {
						int columnIndex = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
						if (columnIndex > -1) {
							imagePath = cursor.getString(columnIndex);
						}
					}
					cursor.close();
				}
			}
			// imagePath stays null if the content query finds no row or no DATA column, and the
			// method then returns without building the crop intent.
			if (imagePath == null) {
				return;
			}
			File mTakePhotoFile = new File(imagePath);
			String filepath = mTakePhotoFile.getAbsolutePath();
			// The path is looked up in the external images table to find the row id of the same
			// picture.
			Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
					new String[] { MediaStore.Images.Media._ID }, MediaStore.Images.Media.DATA + "=? ",
					new String[] { filepath }, null);

			if (cursor != null && cursor.moveToFirst()) {
				int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
				Uri baseUri = Uri.parse("content://media/external/images/media");
				uri = Uri.withAppendedPath(baseUri, "" + id);
			} else if (mTakePhotoFile.exists()) {
				ContentValues values = new ContentValues();
				values.put(MediaStore.Images.Media.DATA, filepath);
				uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
			} else {
				uri = null;
			}

		}
		try {
			// Uris from other sources skip the conversion and reach the crop action unchanged. The
			// result arrives in the Activity's onActivityResult under request code 3024. Any
			// exception, including one from a context that is not an Activity, is only printed.
			Intent intent = new Intent("com.android.camera.action.CROP");
			intent.setDataAndType(uri, "image/*");
			intent.putExtra("crop", "true");
			// aspectX aspectY 是宽高的比例
			intent.putExtra("aspectX", 1);
			intent.putExtra("aspectY", 1);
			// With a 1:1 aspect ratio the selection is a square, scaled to 400 by 400 pixels.
			intent.putExtra("outputX", 400);
			intent.putExtra("outputY", 400);
			intent.putExtra("scale", true);
			// 设置为不返回数据
			intent.putExtra("return-data", false);
			// The cropped image is written back to the same uri it was read from, because
			// return-data is false and no other output target is given.
			intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
			// A camera photo comes as this app's own FileProvider uri, which the crop app may
			// read and write only with these grants.
			if (uri != null && (context.getPackageName() + ".FileProvider").equals(uri.getAuthority())) {
				intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
			}

			((Activity) context).startActivityForResult(intent, 3024);
		} catch (Exception e) {
			System.out.println(new StringBuilder("photoCroped()").append(e.getMessage()).toString());
		}
	}

	/**
	 * 位图生成相应的正方形，并压缩成jpeg格式返回
	 */
	public static byte[] bitmapToSquareJpeg(Bitmap bitmap, boolean autoRecycle) {

		// The square side is the shorter dimension, so a 300 by 400 bitmap gives a 300 by 300
		// ARGB_8888 canvas.
		Bitmap squareBitmap;
		int width;
		int height;
		if (bitmap.getHeight() > bitmap.getWidth()) {
			width = bitmap.getWidth();
			height = bitmap.getWidth();
		} else {
			width = bitmap.getHeight();
			height = bitmap.getHeight();
		}
		int x = 0;
		int y = 0;

		squareBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		final Canvas canvas = new Canvas(squareBitmap);

		while (true) {
			// Source and destination rects are identical and start at 0,0, so the top-left square
			// is copied pixel for pixel and the rest of the longer side is dropped. The source
			// must not already be recycled when it is drawn here.
			canvas.drawBitmap(bitmap, new Rect(x, y, width, height), new Rect(x, y, width, height), null);
			// 是否需要自动回收bitmap对象
			if (autoRecycle) {
				// After this the caller's bitmap is unusable, so autoRecycle should be true only
				// when the caller no longer needs it.
				bitmap.recycle();
			}

			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			// The square is encoded at full quality with no size cap and is recycled right away,
			// so only the returned byte array remains.
			squareBitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
			squareBitmap.recycle();
			byte[] mark = bos.toByteArray();
			try {
				bos.close();
				return mark;
			} catch (Exception e) {
				width = bitmap.getHeight();
				height = bitmap.getHeight();
			}
		}
	}

	/**
	 * byte到hex转换
	 */
	public static String bytesToHex(byte[] b) {
		// A null array gives an empty string instead of throwing.
		if (b == null) {
			return "";
		}
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < b.length; i++) {
			// Masking with 0xff maps the signed byte to 0–255, so -1 becomes 255 and prints ff.
			// Values under 16 get a leading zero so each byte takes exactly two characters, and 10
			// prints 0a.
			int mask = b[i] & 0xff;
			if (mask < 16) {
				sb.append("0");
			}
			sb.append(Integer.toHexString(mask));
		}
		return sb.toString();
	}

	/**
	 * 获取meta值
	 */
	public static String getMetaDataString(Context context, String key) {
		// Reads this app's own manifest meta-data. It returns null when the package lookup fails,
		// when there is no meta-data bundle, or when the key is absent or not stored as a string.
		String re = null;
		try {
			ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(),  PackageManager.GET_META_DATA);
			Bundle data = applicationInfo != null ? applicationInfo.metaData : null;
			re = data != null ? data.getString(key) : null;
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
		return re;
	}

}
