/*
 * Static helpers that decode images from resources or file paths at a power-of-two sample size
 * chosen from a requested size, rotate, rescale or round-mask bitmaps, and write them as JPEG or
 * PNG to files, app-private storage or a content URI. The file writers share one path:
 * getBitmapImage(path, size) decodes, rotate optionally turns the result, the target folder is
 * created where one is given, and Bitmap.compress streams into a FileOutputStream that is closed
 * at the end. setPortraitRotate sits on top, reading the EXIF orientation to pick the angle it
 * hands to SaveBitmapToFileCacheRotate. The class holds no state, but rotate and the recycleBitmap
 * overloads recycle bitmaps they are given, so callers must drop those references afterwards. Many
 * writers print or swallow failures instead of throwing, so callers often learn of them only
 * through a null, a false or a missing file.
 */
package com.galrevan.util;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class ImageUtil {
	/**
	 * Decodes a drawable resource downsampled so its longer side lands near reqImageSize. A
	 * bounds-only pass reads the size without allocating pixels, a power-of-two sample size is
	 * chosen from it, and a second pass decodes with that size. Images within reqImageSize on both
	 * sides decode at full size.
	 */
	public static Bitmap getBitmapImage(Resources res, int id, int reqImageSize) {
		Bitmap returnBitmap = null;
		BitmapFactory.Options options = null;
		
		options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		
		BitmapFactory.decodeResource(res, id, options);
		int intSample = 1;
		if (options.outHeight > reqImageSize || options.outWidth > reqImageSize) {
			final int halfHeight = options.outHeight;
			final int halfWidth = options.outWidth;
			
			final double dblDefault = (double) reqImageSize;
			// The longer side drives the ratio, so a tall image and a wide image of the same
			// extent get the same sample size.
			final double dblValue = (double) Math.max(halfHeight, halfWidth);
			final double dblRetio = 0.5;
			
			// power of two sample size closest to the requested size
			int intStdPower = (int) Math.round(Math.log(dblDefault / dblValue) / Math.log(dblRetio));
			
			// Example: a 4000x3000 image with reqImageSize 500 gives 500/4000 = 0.125, whose log
			// base 0.5 is 3, so the sample is 8 and the decode is 500x375. With reqImageSize 1500
			// the ratio 0.375 gives about 1.415, which rounds to 1, so the sample is 2 and the
			// result is 2000x1500, larger than requested because of rounding.
			intSample = (int) Math.pow(2, (double) intStdPower);
		}
		
		// The same options object carries the sample size into the real decode; left true, this
		// call would return no bitmap.
		options.inJustDecodeBounds = false;
		
		options.inSampleSize = intSample;
		returnBitmap = BitmapFactory.decodeResource(res, id, options);

		return returnBitmap;
	}
	
	/**
	 * Decodes a file at full resolution: the bounds pass only fills the options' out fields, and
	 * the second decode keeps the default sample size. Returns null when the file can't be
	 * decoded.
	 */
	public static Bitmap getBitmapImage(String ImageUrl) {
		Bitmap returnBitmap = null;
		BitmapFactory.Options options = null;
		
		options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(ImageUrl, options);
		
		options.inJustDecodeBounds = false;

		returnBitmap = BitmapFactory.decodeFile(ImageUrl, options);

		return returnBitmap;
	}
	
	/**
	 * File counterpart of the resource overload, with the same two-pass decode and rounding rule,
	 * so the longer side can come out anywhere from about 0.71 to 1.41 times reqImageSize. Every
	 * SaveBitmapToFileCache and SaveRotateBitmapToFileCache variant decodes its source through
	 * this method.
	 */
	public static Bitmap getBitmapImage(String ImageUrl, int reqImageSize) {
		Bitmap returnBitmap = null;
		BitmapFactory.Options options = null;
		
		options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(ImageUrl, options);
		
		int intSample = 1;
		if (options.outHeight > reqImageSize || options.outWidth > reqImageSize) {
			final int halfHeight = options.outHeight;
			final int halfWidth = options.outWidth;
			
			final double dblDefault = (double) reqImageSize;
			final double dblValue = (double) Math.max(halfHeight, halfWidth);
			final double dblRetio = 0.5;
			
			double dblLog = Math.log(dblDefault / dblValue) / Math.log(dblRetio);			
	
			int intStdPower = (int) Math.round(dblLog);
			
			intSample = (int) Math.pow(2, (double) intStdPower);
		}
		
		options.inJustDecodeBounds = false;

		options.inSampleSize = intSample;
		returnBitmap = BitmapFactory.decodeFile(ImageUrl, options);

		return returnBitmap;
	}
	
	//x2
	public static Bitmap getBitmapImageScaleUp(String ImageUrl, int reqImageSize) {
		// Samples the file as getBitmapImage(String, int) does, then doubles both sides with an
		// unfiltered scale, so pixels are repeated rather than smoothed. A 4000x3000 file with
		// reqImageSize 1000 decodes at sample 4 to 1000x750 and comes back as 2000x1500. The
		// sampled bitmap is not recycled after scaling.
		Bitmap returnBitmap = null;
		BitmapFactory.Options options = null;
		
		options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(ImageUrl, options);
		
		int intSample = 1;
		if (options.outHeight > reqImageSize || options.outWidth > reqImageSize) {
			final int halfHeight = options.outHeight;
			final int halfWidth = options.outWidth;
			
			final double dblDefault = (double) reqImageSize;
			final double dblValue = (double) Math.max(halfHeight, halfWidth);
			final double dblRetio = 0.5;
			
			double dblLog = Math.log(dblDefault / dblValue) / Math.log(dblRetio);			
	
			int intStdPower = (int) Math.round(dblLog);
			
			intSample = (int) Math.pow(2, (double) intStdPower);
		}
		
		options.inJustDecodeBounds = false;

		options.inSampleSize = intSample;
		returnBitmap = BitmapFactory.decodeFile(ImageUrl, options);
		// A failed decode returns null here, before the scale call would dereference it.
		if (returnBitmap == null) {
			return null;
		}
		return Bitmap.createScaledBitmap(returnBitmap, returnBitmap.getWidth() * 2, returnBitmap.getHeight() * 2, false);
	}

	
	//width
	public static int getBitmapOfWidth(Resources res, int id) {
		// Reads only the resource's header, so no pixel memory is allocated; the catch returns 0
		// only when an exception escapes the decoder.
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			
			BitmapFactory.decodeResource(res, id, options);
			
			return options.outWidth; 
			
		} catch (Exception e) {
			return 0;
		}
	}
	
	//height
	public static int getBitmapOfHeight(Resources res, int id) {
		// Height counterpart of the resource width probe, using the same bounds-only decode.
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			
			BitmapFactory.decodeResource(res, id, options);
			
			return options.outHeight; 
			
		} catch (Exception e) {
			return 0;
		}
	}
	
	//width
	public static int getBitmapOfWidth(String ImageUrl) {
		// Width of an image file from a bounds-only decode; setPortraitRotate pairs it with the
		// height probe to tell portrait from landscape when EXIF gives no rotation.
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			
			BitmapFactory.decodeFile(ImageUrl, options);
			
			return options.outWidth; 
			
		} catch (Exception e) {
			return 0;
		}
	}
	
	//height
	public static int getBitmapOfHeight(String ImageUrl) {
		// Same bounds-only probe as the file width method, returning the height.
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			
			BitmapFactory.decodeFile(ImageUrl, options);
			
			return options.outHeight; 
			
		} catch (Exception e) {
			return 0;
		}
	}
	
	/**
	 * True when neither side exceeds intSize: 1200x800 against 1200 is true, 1201x800 is false.
	 */
	public static boolean getBitmapMaxSizeCheck(String ImageUrl, int intSize) {		
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		
		BitmapFactory.decodeFile(ImageUrl, options);
		
		if(options.outHeight > intSize || options.outWidth > intSize) {
			return false;
		} else {
			return true;
		}
	}

	
	/**
	 * Decodes sourceUrl sampled toward size and writes it as JPEG at quality 100 to
	 * destUrl/saveFileName, creating destUrl first. An out-of-memory error during decoding leaves
	 * b null, and the method then returns without writing a file.
	 */
	public static void SaveBitmapToFileCache(String sourceUrl, String destUrl, String saveFileName, int size) {
		OutputStream out = null;
		
		Bitmap b = null;
		
		try {
			b = getBitmapImage(sourceUrl, size);
		} catch (OutOfMemoryError e) {
		}
		
		if (b == null) {
			return;
		}
			
		
		// destUrl is treated as a directory and created with any missing parents; the mkdirs
		// result is not read, so a failure here surfaces only when the stream open below throws
		// into the catch.
		File f = new File(destUrl);

		if (!f.exists()) {
			f.mkdirs();
		}

		// The name is appended after a slash, so destUrl is a folder path and saveFileName a bare
		// file name.
		File saveFile = new File(destUrl + "/" + saveFileName);

		try {

			saveFile.createNewFile();

			// Opening the stream truncates any existing file at this path, so an earlier copy is
			// replaced.
			out = new FileOutputStream(saveFile);

			// Quality 100 is the highest JPEG setting.
			b.compress(Bitmap.CompressFormat.JPEG, 100, out);

		} catch (Exception e) {
			e.printStackTrace();
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		} finally {
			// Closing in finally releases the file handle whether or not encoding threw.
			try {
				if (out != null) {
					out.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		return;
	}
	
	/**
	 * Same decode, folder and overwrite steps as SaveBitmapToFileCache but writes PNG, which
	 * ignores the quality argument. The decode is not wrapped, so an OutOfMemoryError from it
	 * propagates to the caller.
	 */
	public static void SaveBitmapToFileCache_PNG(String sourceUrl, String destUrl, String saveFileName, int size) {
		OutputStream out = null;
		
		Bitmap b = getBitmapImage(sourceUrl, size);
		if (b == null) {
			return;
		}
		
		File f = new File(destUrl);

		if (!f.exists()) {
			f.mkdirs();
		}

		File saveFile = new File(destUrl + "/" + saveFileName);

		try {

			saveFile.createNewFile();

			out = new FileOutputStream(saveFile);

			b.compress(Bitmap.CompressFormat.PNG, 100, out);

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (out != null) {
					out.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		return;
	}

	/**
	 * Decodes, rotates by intRotate degrees and writes a JPEG into destUrl/saveFileName. rotate
	 * passes a null bitmap straight through, so an undecodable source ends at the null check with
	 * nothing written.
	 */
	public static void SaveBitmapToFileCacheRotate(String sourceUrl, String destUrl, String saveFileName, int intRotate, int size) {
		OutputStream out = null;
		
		Bitmap b = rotate(getBitmapImage(sourceUrl, size), intRotate);
		if (b == null) {
			return;
		}
		File f = new File(destUrl);

		if (!f.exists()) {
			f.mkdirs();
		}

		File saveFile = new File(destUrl + "/" + saveFileName);

		try {

			saveFile.createNewFile();

			out = new FileOutputStream(saveFile);

			b.compress(Bitmap.CompressFormat.JPEG, 100, out);

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (out != null) {
					out.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		return;
	}
	
	/**
	 * Rewrites sourceUrl itself with the rotated, downsampled JPEG. The pixels are fully decoded
	 * before the stream opens, so the source is read before it is truncated, and afterwards the
	 * original file content is gone. No folder step is needed, since the target is the source
	 * path.
	 */
	public static void SaveBitmapToFileCacheRotate(String sourceUrl, int intRotate, int size) {
		OutputStream out = null;
		
		Bitmap b = rotate(getBitmapImage(sourceUrl, size), intRotate);
		if (b == null) {
			return;
		}
		File saveFile = new File(sourceUrl);

		try {

			saveFile.createNewFile();

			out = new FileOutputStream(saveFile);

			b.compress(Bitmap.CompressFormat.JPEG, 100, out);

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (out != null) {
					out.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		return;
	}
	
	// 회전 처리
	public static Bitmap rotate(Bitmap bitmap, int degrees) {
		// Rotates about the bitmap's centre; createBitmap with the matrix sizes the result to the
		// rotated bounds, so 90 or 270 degrees turns a 400x300 bitmap into 300x400. Zero degrees
		// or a null bitmap returns the argument unchanged.
		if (degrees != 0 && bitmap != null) {
			
			Matrix m = new Matrix();
	        m.setRotate(degrees, (float) bitmap.getWidth() / 2, (float) bitmap.getHeight() / 2);
	        try 
	        {
	            Bitmap converted = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
	            if (bitmap != converted) 
	            {
	                // When a new bitmap is made, the input is recycled, so callers must use only
	                // the returned bitmap from here on.
	                bitmap.recycle();
	                bitmap = converted;
	            }
	        } 
	        catch(OutOfMemoryError ex) 
	        {
	        }
		}
		// After an OutOfMemoryError the input comes back unrotated and not recycled.
		return bitmap;
	}
	

	/**
	 * Scales bitmap to exactly destWidth x destHeight and writes it as a JPEG at destUrl. Each
	 * axis scales on its own, so the aspect ratio is not kept: 800x600 to 400x400 uses ratios 0.5
	 * and about 0.667. destUrl is a full file path whose parent folder must already exist. Neither
	 * bitmap is recycled.
	 */
	public static void BitmapResizeSave(Bitmap bitmap, int destHeight, int destWidth, String destUrl) {
		OutputStream out = null;
		
		int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        
        float widthRatio = (float) destWidth / width;
        float heightRatio = (float) destHeight / height;
                       
        Matrix matrix = new Matrix();
        matrix.postScale(widthRatio, heightRatio);
        
        Bitmap resizeBitmap = Bitmap.createBitmap (bitmap, 0, 0, width, height, matrix,true);
        
        File f = new File(destUrl);

		try {

			// createNewFile does nothing to an existing file; the stream below replaces its
			// content either way.
			f.createNewFile();

			out = new FileOutputStream(f);

			resizeBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (out != null) {
					out.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Writes a JPEG at quality 100 to strFileName; a null bitmap or any exception ends the call
	 * with nothing reported back.
	 */
	public static void saveImageFile(Bitmap bitmap, String strFileName) {
		if(bitmap != null) {
			try {
				File file = new File(strFileName);

				// try-with-resources closes the stream even when compress throws.
				try (OutputStream out = new FileOutputStream(file)) {
					bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
				}
			} catch (Exception e) {
			}
		}
	}
	
	/**
	 * PNG twin of saveImageFile; the quality of 100 has no effect on PNG output.
	 */
	public static void saveImageFile_PNG(Bitmap bitmap, String strFileName) {
		if(bitmap != null) {
			try {
				File file = new File(strFileName);

				try (OutputStream out = new FileOutputStream(file)) {
					bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
				}
			} catch (Exception e) {
			}
		}
	}
	
	/**
	 * Returns a new bitmap of exactly destWidth x destHeight, scaling each axis on its own as
	 * BitmapResizeSave does, with filtering on; the input is left for the caller to recycle.
	 */
	public static Bitmap BitmapResizePrc(Bitmap bitmap, int destHeight, int destWidth) {		
		int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        
        float widthRatio = (float) destWidth / width;
        float heightRatio = (float) destHeight / height;
                       
        Matrix matrix = new Matrix();
        matrix.postScale(widthRatio, heightRatio);
        
        Bitmap resizeBitmap = Bitmap.createBitmap (bitmap, 0, 0, width, height, matrix,true);
        
        return resizeBitmap;
	}
	
	/**
	 * Copies bitmap into a new ARGB_8888 bitmap of the same size with corners rounded at a 10 px
	 * radius. A mask shape is drawn first and the source is then drawn with SRC_IN, which keeps
	 * source pixels only where the mask is, so the corners end up transparent. Returns null for
	 * null input.
	 */
	public static Bitmap getRoundedBitmap(Bitmap bitmap) {
		Bitmap roundedBitmap = null;
		
		if(bitmap != null) {
			roundedBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		    Canvas canvas = new Canvas(roundedBitmap);
		    
		    final int color = 0xff424242;
		    final Paint paint = new Paint();
		    final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
		    final RectF rectF = new RectF(rect);
		    final float roundPx = 10;
		 
		    paint.setAntiAlias(true);
		    // Clearing to fully transparent first keeps everything outside the rounded rectangle
		    // transparent after the SRC_IN pass.
		    canvas.drawARGB(0, 0, 0, 0);
		    paint.setColor(color);
		    canvas.drawRoundRect(rectF, roundPx, roundPx, paint);
		    
		    // The transfer mode must be set only after the mask is drawn; with SRC_IN active
		    // earlier, the mask would meet an empty canvas and leave nothing.
		    paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		    canvas.drawBitmap(bitmap, rect, rect, paint);

		}
	    return roundedBitmap;
	}
	
	/**
	 * Same masking steps as getRoundedBitmap, but the corners are elliptical, with a 20 px
	 * horizontal and a 30 px vertical radius.
	 */
	public static Bitmap getRoundedBitmap2(Bitmap bitmap) {
		Bitmap roundedBitmap = null;
		
		if(bitmap != null) {
			roundedBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		    Canvas canvas = new Canvas(roundedBitmap);
		    
		    final int color = 0xff424242;
		    final Paint paint = new Paint();
		    final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
		    final RectF rectF = new RectF(rect);
		    final float roundPx = 20;
		    final float roundPy = 30;
		 
		    paint.setAntiAlias(true);
		    canvas.drawARGB(0, 0, 0, 0);
		    paint.setColor(color);
		    canvas.drawRoundRect(rectF, roundPx, roundPy, paint);
		    
		    paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		    canvas.drawBitmap(bitmap, rect, rect, paint);

		}
	    return roundedBitmap;
	}
	
	/**
	 * Redraws bitmap at the origin onto a new bitmap of the same size in the given config, so the
	 * pixel format changes by drawing; the source is not recycled.
	 */
	public static Bitmap convert(Bitmap bitmap, Bitmap.Config config) {
        Bitmap convertedBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), config);
        Canvas canvas = new Canvas(convertedBitmap);

        Paint paint = new Paint();
        paint.setColor(Color.BLACK);
        canvas.drawBitmap(bitmap, 0, 0, paint);

        return convertedBitmap;
    }
	
	/**
	 * Recycles the bitmap behind a view's background when it is a BitmapDrawable, and clears the
	 * drawable's callback so it no longer refers to the view. The view must not draw that
	 * background again afterwards. A null background makes setCallback throw, and the empty catch
	 * absorbs that along with any other exception.
	 */
	public static void recycleBitmap(View view) {
		
        if(view == null) {
        	return;
        }

        try {
	        Drawable d = view.getBackground();
	
	        if (d instanceof BitmapDrawable) {
	            BitmapDrawable bd = (BitmapDrawable) d;
	            bd.getBitmap().recycle();
	        }
	        d.setCallback(null);
        } catch (Exception e) {
        }
	}
	
	/**
	 * Same release steps as the View overload, applied to a Button's background.
	 */
	public static void recycleBitmap(Button btn) {
		
        if(btn == null) {
        	return;
        }
        
        try {
	        Drawable d = btn.getBackground();
	
	        if (d instanceof BitmapDrawable) {
	            BitmapDrawable bd = (BitmapDrawable) d;
	            bd.getBitmap().recycle();
	        }
	        d.setCallback(null);
        } catch (Exception e) {
        }
	}
	
	/**
	 * This overload releases the ImageView's content drawable from getDrawable, while the others
	 * take a background.
	 */
	public static void recycleBitmap(ImageView view) {
		
        if(view == null) {
        	return;
        }
        
        try {
	        Drawable d = view.getDrawable();
	        
	
	        if (d instanceof BitmapDrawable) {
	            BitmapDrawable bd = (BitmapDrawable) d;
	            bd.getBitmap().recycle();
	        }
	        d.setCallback(null);
        } catch (Exception e) {
        }
	}
	
	/**
	 * Releases a LinearLayout background as the View overload does.
	 */
	public static void recycleBitmap(LinearLayout linearLayout) {
		
        if(linearLayout == null) {
        	return;
        }
        
        try {
	        Drawable d = linearLayout.getBackground();
	        
	
	        if (d instanceof BitmapDrawable) {
	            BitmapDrawable bd = (BitmapDrawable) d;
	            bd.getBitmap().recycle();
	        }
	        d.setCallback(null);
        } catch (Exception e) {
        }
	}
	
	/**
	 * Releases a TextView background as the View overload does.
	 */
	public static void recycleBitmap(TextView textView) {
		
        if(textView == null) {
        	return;
        }
        
        try {
	        Drawable d = textView.getBackground();
	        
	
	        if (d instanceof BitmapDrawable) {
	            BitmapDrawable bd = (BitmapDrawable) d;
	            bd.getBitmap().recycle();
	        }
	        d.setCallback(null);
        } catch (Exception e) {
        }
	}
	
	/**
	 * Releases a FrameLayout background as the View overload does.
	 */
	public static void recycleBitmap(FrameLayout frameLayout) {
		
        if(frameLayout == null) {
        	return;
        }
        
        try {
	        Drawable d = frameLayout.getBackground();
	        
	
	        if (d instanceof BitmapDrawable) {
	            BitmapDrawable bd = (BitmapDrawable) d;
	            bd.getBitmap().recycle();
	        }
	        d.setCallback(null);
        } catch (Exception e) {
        }
	}
	
	/**
	 * Writes image as a JPEG at quality 70 to an app-private file named imageName, replacing any
	 * existing one. Closing the buffered stream also closes the file stream beneath it. Returns
	 * true on every normal path and reports failure only by throwing IOException.
	 */
	public static boolean saveImageInternalStorage(Context ctx, Bitmap image, String imageName) throws IOException {
		FileOutputStream fos = ctx.openFileOutput(imageName, Context.MODE_PRIVATE);
	     //compress 메소드로 이미지를 JPEG 포맷으로 압축한다.
		BufferedOutputStream bos = new BufferedOutputStream(fos);

	    try {
	    	image.compress(Bitmap.CompressFormat.JPEG, 70, bos);
	    	bos.flush();
	    } finally {
	    	bos.close();
	    }
		
		return true;
	}
	
	/**
	 * Same steps as saveImageInternalStorage; the bytes written are JPEG, at quality 90.
	 */
	public static boolean saveImageInternalStorage_PNG(Context ctx, Bitmap image, String imageName) throws IOException {
		FileOutputStream fos = ctx.openFileOutput(imageName, Context.MODE_PRIVATE);
	     //compress 메소드로 이미지를 JPEG 포맷으로 압축한다.
		BufferedOutputStream bos = new BufferedOutputStream(fos);

	    try {
	    	image.compress(Bitmap.CompressFormat.JPEG, 90, bos);
	    	bos.flush();
	    } finally {
	    	bos.close();
	    }
		
		return true;
	}
	
	//Drawable To Bitmap
	public static Bitmap drawableToBitmap(Drawable drawable, int intWidth, int intHeight) {
	    // A BitmapDrawable hands back its own bitmap, so intWidth and intHeight are ignored and
	    // recycling the result also affects the drawable. Any other drawable is drawn into a new
	    // ARGB_8888 bitmap of intWidth x intHeight, and its bounds stay set to that size
	    // afterwards.
	    if (drawable instanceof BitmapDrawable) {
	        return ((BitmapDrawable)drawable).getBitmap();
	    } else {
	    	Bitmap bmp = Bitmap.createBitmap(intWidth, intHeight, Bitmap.Config.ARGB_8888);
	        Canvas canvas = new Canvas(bmp);
	        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
	        drawable.draw(canvas);
	        
	        return bmp;
	    }
	}
	
	/**
	 * Returns compress's own result, so false means encoding failed or the file could not be
	 * opened. If opening throws, out stays null and the close in finally throws too, which the
	 * inner catch absorbs.
	 */
	public static boolean saveImageFile_PNG2(Bitmap bitmap, String strFileName) {
		if(bitmap != null) {
			OutputStream out = null;
			boolean result = false;
			
			try {
				out = new FileOutputStream(strFileName);
				result = bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		    } catch (Exception e) {

		        e.printStackTrace();

		    } finally {

		        try {

		            out.close();

		        } catch (Exception e) {

		            e.printStackTrace();

		        }

		    }
			
			return result;
		} else {
			return false;
		}
	}

	/**
	 * Writes PNG through a content resolver stream closed by try-with-resources; only IOException
	 * is caught, so other exceptions reach the caller.
	 */
	public static void saveImageWithUri(Bitmap _bitmap, ContentResolver _resolver, Uri _uri) {
		try(OutputStream stream = _resolver.openOutputStream(_uri)) {
			_bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
		} catch (IOException ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Same as the four-argument SaveBitmapToFileCache with a chosen JPEG quality; 0 stands for the
	 * default, so passing 0 writes at 90 and passing 100 writes at 100.
	 */
	public static void SaveBitmapToFileCache(String sourceUrl, String destUrl, String saveFileName, int size, int imageQuality) {
		OutputStream out = null;
		
		Bitmap b = null;
		
		if(imageQuality == 0) {
			imageQuality = 90;
		}
		
		try {
			b = getBitmapImage(sourceUrl, size);
		} catch(OutOfMemoryError e) {
			
		}
		if (b == null) {
			return;
		}

		File f = new File(destUrl);

		if (!f.exists()) {
			f.mkdirs();
		}

		File saveFile = new File(destUrl + "/" + saveFileName);

		try {

			saveFile.createNewFile();

			out = new FileOutputStream(saveFile);

			b.compress(Bitmap.CompressFormat.JPEG, imageQuality, out);

		} catch (Exception e) {
			e.printStackTrace();
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		} finally {
			try {
				if (out != null) {
					out.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		return;
	}
	
	/**
	 * Decodes, rotates and writes a JPEG at the given quality, with 0 again meaning 90. An
	 * OutOfMemoryError from decoding triggers a collection, a one-second pause and a fresh call
	 * with the same arguments, after which this call returns; each retry repeats the full decode.
	 */
	public static void SaveRotateBitmapToFileCache(String sourceUrl, String destUrl, String saveFileName, int intRotate, int size, int imageQuality) {
		OutputStream out = null;
		
		Bitmap b = null;
		
		try {
			b = rotate(getBitmapImage(sourceUrl, size), intRotate);
		} catch(OutOfMemoryError e) {
			System.gc(); // 쓰레기 수집을 강제로 실행

            try { 
            	Thread.sleep(1000); // 1초 동안 잠에 든다.           	
            } catch (InterruptedException e1) {

            	e1.printStackTrace();
            }
            
            SaveRotateBitmapToFileCache(sourceUrl, destUrl, saveFileName, intRotate, size, imageQuality);
            return;
		}
		
		// The default is applied after the decode, so the retry path passes the original value on
		// and that call applies the default itself.
		if(imageQuality == 0) {
			imageQuality = 90;
		}
		if (b == null) {
			return;
		}
		
		File f = new File(destUrl);

		if (!f.exists()) {
			f.mkdirs();
		}

		File saveFile = new File(destUrl + "/" + saveFileName);

		try {

			saveFile.createNewFile();

			out = new FileOutputStream(saveFile);

			b.compress(Bitmap.CompressFormat.JPEG, imageQuality, out);

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (out != null) {
					out.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		return;
	}
	
	/**
	 * Thumbnail writer with the same decode and folder steps as SaveBitmapToFileCache, but with
	 * JPEG quality fixed at 70.
	 */
	public static void SaveBitmapToFileCache_Thumb(String sourceUrl, String destUrl, String saveFileName, int size) {
		OutputStream out = null;
		
		Bitmap b = null;
		
		try {
			b = getBitmapImage(sourceUrl, size);
		} catch(OutOfMemoryError e) {
			
		}
		if (b == null) {
			return;
		}

		File f = new File(destUrl);

		if (!f.exists()) {
			f.mkdirs();
		}

		File saveFile = new File(destUrl + "/" + saveFileName);

		try {

			saveFile.createNewFile();

			out = new FileOutputStream(saveFile);

			b.compress(Bitmap.CompressFormat.JPEG, 70, out);

		} catch (Exception e) {
			e.printStackTrace();
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		} finally {
			try {
				if (out != null) {
					out.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		return;
	}
	
	/**
	 * Returns true once the stream has closed without an exception; compress's own boolean is not
	 * consulted, and a null bitmap gives false.
	 */
	public static boolean saveImageFile(Bitmap bitmap, String strFileName, int imageQuality) {
		boolean result = false;
		
		if(bitmap != null) {
			try {
				File file = new File(strFileName);

				try (OutputStream out = new FileOutputStream(file)) {
					bitmap.compress(Bitmap.CompressFormat.JPEG, imageQuality, out);
				}
				
				result = true;
			} catch (Exception e) {
			}
		}
		
		return result;
	}
	
	/**
	 * PNG variant of the quality-taking saveImageFile; the quality is passed through but PNG
	 * encoding ignores it.
	 */
	public static boolean saveImageFile_PNG(Bitmap bitmap, String strFileName, int imageQuality) {
		boolean result = false;
		
		if(bitmap != null) {
			try {
				File file = new File(strFileName);

				try (OutputStream out = new FileOutputStream(file)) {
					bitmap.compress(Bitmap.CompressFormat.PNG, imageQuality, out);
				}
				
				result = true;
			} catch (Exception e) {
			}
		}
		return result;
	}
	
	/**
	 * Creates strFolderName with its parents first, even when bitmap is null, then writes to
	 * strFileName. The two paths are not joined, so the folder step helps only when strFileName is
	 * a full path inside that folder.
	 */
	public static boolean saveImageFile(Bitmap bitmap, String strFileName, int imageQuality, String strFolderName) {
		boolean result = false;
		
		File savePath = new File(strFolderName);

		if (!savePath.exists()) {
			savePath.mkdirs();
		}
		
		if(bitmap != null) {
			try {
				File file = new File(strFileName);

				try (OutputStream out = new FileOutputStream(file)) {
					bitmap.compress(Bitmap.CompressFormat.JPEG, imageQuality, out);
				}
				
				result = true;
			} catch (Exception e) {
			}
		}
		
		return result;
	}
	
	/**
	 * PNG twin of the folder-creating saveImageFile, with the same separate folder and file paths.
	 */
	public static boolean saveImageFile_PNG(Bitmap bitmap, String strFileName, int imageQuality, String strFolderName) {
		boolean result = false;
		
		File savePath = new File(strFolderName);

		if (!savePath.exists()) {
			savePath.mkdirs();
		}
		
		if(bitmap != null) {
			try {
				File file = new File(strFileName);

				try (OutputStream out = new FileOutputStream(file)) {
					bitmap.compress(Bitmap.CompressFormat.PNG, imageQuality, out);
				}
				
				result = true;
			} catch (Exception e) {
			}
		}
		return result;
	}
	
	/**
	 * Rotates, then writes a JPEG. rotate recycles the passed bitmap when it makes a rotated copy,
	 * so the caller's reference is unusable afterwards unless intRotate is 0. The OutOfMemoryError
	 * branch calls this method again, discards that result, and still goes on to the write below
	 * with the current bitmap.
	 */
	public static boolean saveImageFileRotate(Bitmap bitmap, String strFileName, int imageQuality, int intRotate) {
		boolean result = false;
		
		try {
			bitmap = rotate(bitmap, intRotate);
		} catch(OutOfMemoryError e) {
			System.gc(); // 쓰레기 수집을 강제로 실행

            try { 
            	Thread.sleep(1000); // 1초 동안 잠에 든다.           	
            } catch (InterruptedException e1) {

            	e1.printStackTrace();
            }
            
            saveImageFileRotate(bitmap, strFileName, imageQuality, intRotate);
		}
		
		if(bitmap != null) {
			try {
				File file = new File(strFileName);

				try (OutputStream out = new FileOutputStream(file)) {
					bitmap.compress(Bitmap.CompressFormat.JPEG, imageQuality, out);
				}
				
				result = true;
			} catch (Exception e) {
			}
		}
		
		return result;
	}
	
	/**
	 * Same as the four-argument saveImageFileRotate after creating strFolderName; the folder and
	 * strFileName are separate paths.
	 */
	public static boolean saveImageFileRotate(Bitmap bitmap, String strFileName, int imageQuality, int intRotate, String strFolderName) {
		
		File savePath = new File(strFolderName);

		if (!savePath.exists()) {
			savePath.mkdirs();
		}
		
		boolean result = false;
		
		try {
			bitmap = rotate(bitmap, intRotate);
		} catch(OutOfMemoryError e) {
			System.gc(); // 쓰레기 수집을 강제로 실행

            try { 
            	Thread.sleep(1000); // 1초 동안 잠에 든다.           	
            } catch (InterruptedException e1) {

            	e1.printStackTrace();
            }
            
            saveImageFileRotate(bitmap, strFileName, imageQuality, intRotate, strFolderName);
		}
		
		if(bitmap != null) {
			try {
				File file = new File(strFileName);

				try (OutputStream out = new FileOutputStream(file)) {
					bitmap.compress(Bitmap.CompressFormat.JPEG, imageQuality, out);
				}
				
				result = true;
			} catch (Exception e) {
			}
		}
		
		return result;
	}
	
	/**
	 * PNG version of saveImageFileRotate; imageQuality has no effect on PNG output.
	 */
	public static boolean saveImageFileRotate_PNG(Bitmap bitmap, String strFileName, int imageQuality, int intRotate) {
		boolean result = false;
		
		try {
			bitmap = rotate(bitmap, intRotate);
		} catch(OutOfMemoryError e) {
			System.gc(); // 쓰레기 수집을 강제로 실행

            try { 
            	Thread.sleep(1000); // 1초 동안 잠에 든다.           	
            } catch (InterruptedException e1) {

            	e1.printStackTrace();
            }
            
            saveImageFileRotate_PNG(bitmap, strFileName, imageQuality, intRotate);
		}
		
		if(bitmap != null) {
			try {
				File file = new File(strFileName);

				try (OutputStream out = new FileOutputStream(file)) {
					bitmap.compress(Bitmap.CompressFormat.PNG, imageQuality, out);
				}
				
				result = true;
			} catch (Exception e) {
			}
		}
		return result;
	}
	
	/**
	 * PNG version with the folder step first, otherwise as the five-argument JPEG rotate writer.
	 */
	public static boolean saveImageFileRotate_PNG(Bitmap bitmap, String strFileName, int imageQuality, int intRotate, String strFolderName) {
		
		File savePath = new File(strFolderName);

		if (!savePath.exists()) {
			savePath.mkdirs();
		}
		
		boolean result = false;
		
		try {
			bitmap = rotate(bitmap, intRotate);
		} catch(OutOfMemoryError e) {
			System.gc(); // 쓰레기 수집을 강제로 실행

            try { 
            	Thread.sleep(1000); // 1초 동안 잠에 든다.           	
            } catch (InterruptedException e1) {

            	e1.printStackTrace();
            }
            
            saveImageFileRotate_PNG(bitmap, strFileName, imageQuality, intRotate, strFolderName);
		}
		
		if(bitmap != null) {
			try {
				File file = new File(strFileName);

				try (OutputStream out = new FileOutputStream(file)) {
					bitmap.compress(Bitmap.CompressFormat.PNG, imageQuality, out);
				}
				
				result = true;
			} catch (Exception e) {
			}
		}
		
		return result;
	}
	
	/**
	 * File.length gives 0 for a missing file, so -1 comes back only when an exception is thrown.
	 * The int cast keeps only the low 32 bits, so sizes of 2 GiB or more don't fit.
	 */
	public static int getFileSize(String strUrl) {
		int intSize = -1;
		
		try {
			File file = new File(strUrl);
			
			intSize = (int) file.length();
			
		} catch (Exception e) {
		}
		
		return intSize;
	}
	
	/**
	 * Reads the EXIF orientation from intImageUrl, turns it into a rotation in degrees, and saves
	 * a copy downsampled toward 1500 px as intSaveUrl/intImagePath. A missing tag reads as
	 * ORIENTATION_NORMAL. A failed EXIF read leaves the value at 0, ORIENTATION_UNDEFINED, which,
	 * like any flip or transpose value, falls into the size-based branch.
	 */
	public static void setPortraitRotate(String intImageUrl, String intSaveUrl, String intImagePath) {
		int intOrientation = 0;
		
		try {
			ExifInterface exif = new ExifInterface(intImageUrl);
			intOrientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		if(intOrientation == ExifInterface.ORIENTATION_NORMAL) {
			SaveBitmapToFileCacheRotate(intImageUrl, intSaveUrl, intImagePath, 0, 1500);
		} else if(intOrientation == ExifInterface.ORIENTATION_ROTATE_90) {
			SaveBitmapToFileCacheRotate(intImageUrl, intSaveUrl, intImagePath, 90, 1500);
		} else if(intOrientation == ExifInterface.ORIENTATION_ROTATE_180) {
			SaveBitmapToFileCacheRotate(intImageUrl, intSaveUrl, intImagePath, 180, 1500);
		} else if(intOrientation == ExifInterface.ORIENTATION_ROTATE_270) {
			SaveBitmapToFileCacheRotate(intImageUrl, intSaveUrl, intImagePath, 270, 1500);
		} else {
			int intHeight = getBitmapOfHeight(intImageUrl);
			int intWidth = getBitmapOfWidth(intImageUrl);
			
			// Fallback by shape: a portrait image is saved unrotated, and any other goes through
			// rotate with 360, a full turn that leaves its orientation as it was. A 3000x4000
			// (width x height) image takes the first path, a 4000x3000 one the second.
			if(intHeight > intWidth) {
				SaveBitmapToFileCacheRotate(intImageUrl, intSaveUrl, intImagePath, 0, 1500);
			} else {
				SaveBitmapToFileCacheRotate(intImageUrl, intSaveUrl, intImagePath, 360, 1500);
			}
		}
	}
	
	/**
	 * Same orientation mapping, but rewrites intImageUrl in place through the three-argument
	 * SaveBitmapToFileCacheRotate. The EXIF tag is read from intImagePath while the pixels and the
	 * size fallback come from intImageUrl, so the tag matches the pixels only when both name the
	 * same image.
	 */
	public static void setPortraitRotate(String intImageUrl, String intImagePath) {
		int intOrientation = 0;
		
		try {
			ExifInterface exif = new ExifInterface(intImagePath);
			intOrientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		if(intOrientation == ExifInterface.ORIENTATION_NORMAL) {
			SaveBitmapToFileCacheRotate(intImageUrl, 0, 1500);
		} else if(intOrientation == ExifInterface.ORIENTATION_ROTATE_90) {
			SaveBitmapToFileCacheRotate(intImageUrl, 90, 1500);
		} else if(intOrientation == ExifInterface.ORIENTATION_ROTATE_180) {
			SaveBitmapToFileCacheRotate(intImageUrl, 180, 1500);
		} else if(intOrientation == ExifInterface.ORIENTATION_ROTATE_270) {
			SaveBitmapToFileCacheRotate(intImageUrl, 270, 1500);
		} else {
			int intHeight = getBitmapOfHeight(intImageUrl);
			int intWidth = getBitmapOfWidth(intImageUrl);
			
			if(intHeight > intWidth) {
				SaveBitmapToFileCacheRotate(intImageUrl, 0, 1500);
			} else {
				SaveBitmapToFileCacheRotate(intImageUrl, 360, 1500);
			}
		}
	}
}
