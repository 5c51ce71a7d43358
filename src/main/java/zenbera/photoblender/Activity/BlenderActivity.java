/*
 * Builds a photo blending screen: a background image, either a built-in drawable or a picked
 * photo, fills canvasRel, and a cropped photo is laid over it in blurRel as a semi-transparent
 * layer whose edges fade by an adjustable radius. A gallery pick returns to onActivityResult with
 * code 1, is rescaled into a temp PNG and sent to CropActivity with code 5, and the static
 * CropActivity.cropped bitmap then becomes the overlay through addBlurLayer. Two seek bars change
 * the overlay's alpha and edge blur, both working on the static blurImage and sourceBitmap. A
 * "tut" preference moves a hint sequence forward, and the done button snapshots canvasRel into
 * finalimage before opening the editing screen.
 */
package zenbera.photoblender.Activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;
import android.widget.Toast;

import zenbera.photoblender.Adapter.FrameAdapter;
import zenbera.photoblender.Model.FrameModel;
import zenbera.photoblender.MyMultiTouch.Multitouch;
import zenbera.photoblender.R;
import zenbera.photoblender.Subfile.Glob;
import zenbera.photoblender.Views.HorizontalListView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class BlenderActivity extends AppCompatActivity {

	private RelativeLayout canvasRel, relativeLayout;
	private ImageView image_main;
	public ImageView back;
	private TextView appname;

	/**
	 * currentBitmap is the background shown in image_main, fitted to the screen, and croppedBitmap
	 * is the last result read from CropActivity.
	 */
	private Bitmap backgroundBitmap, croppedBitmap, currentBitmap;
	private Typeface typeface;
	static RelativeLayout topRel;
	private RelativeLayout forcalrel, blurRel;
	private Button undoButton, galleryButton;
	private Animation fadeAnimation;
	private LinearLayout footer;
	private Uri galleryUri, cameraUri;
	static LinearLayout camgal, backs, opacity;
	public static RelativeLayout backs_rel, seek_rel;
	public static SeekBar seek;
	static RelativeLayout bottomRel;
	public static Button delete;
	static Button startover, done;
	public static TextView firstHint, backsHint, galleryHint, startoverHint, opacityHint;
	static TextView cameraHint, deleteHint, seekHint, doneHint;
	/**
	 * These flags mean a panel is closed: true makes the next button click show the panel, and
	 * false makes it hide it. Opening one panel resets the other panel's flag to true.
	 */
	public static Boolean backsOpen = true, opacityOpen = true;
	public static Bitmap finalimage;
	private HorizontalListView imageGallery;
	/**
	 * frameid holds the drawable id of the last frame tapped in the horizontal gallery.
	 */
	private int lastSelection = -1, frameid;
	private ArrayList<FrameModel> frames;
	@Override
	public void onBackPressed() {
		// After the default back handling, Home is started in a fresh task that replaces this one,
		// so back from Home does not return here.
		super.onBackPressed();
		Intent i = new Intent(BlenderActivity.this, HomeActivity.class);
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		startActivity(i);
		finish();
	}

	/**
	 * blurImage is the visible overlay view. Null means no overlay exists, which the opacity
	 * button and the opacity seek bar check before acting.
	 */
	public static ImageView blurImage = null;
	private SeekBar.OnSeekBarChangeListener sideblurListener;
	static SeekBar sideblur_seek;
	/**
	 * sourceBitmap is the fitted, unblurred overlay that every edge-blur change is rebuilt from,
	 * so repeated changes never blur an already blurred image.
	 */
	public static Bitmap sourceBitmap;
	public static SharedPreferences prefs;
	/**
	 * Starts at 15 and is replaced by one eighth of the overlay's shorter side when a new overlay
	 * is added, then by each value of the edge-blur seek bar.
	 */
	private int blurRadius = 15;
	private SharedPreferences preferences;
	private String getRealPathFromUri(final Uri contentURI) {
		// If the resolver returns no cursor, the URI's own path is used. Otherwise the path comes
		// from the DATA column of the first row, and is null with no such row or column.
		Cursor cursor = this.getContentResolver().query(contentURI, null, null, null, null);
		if (cursor == null)
			return contentURI.getPath();
		else {
			boolean hasRow = cursor.moveToFirst();
			int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
			String realPath = hasRow && index >= 0 ? cursor.getString(index) : null;
			cursor.close();
			return realPath;
		}
	}

	/**
	 * Reads galleryUri, stored by an earlier gallery result, instead of the intent passed in, and
	 * then follows the same rescale-and-crop steps as onGalleryImageResult.
	 */
	private void cropPickedImage(int resultCode, Intent intent) {
		String realPath = getRealPathFromUri(galleryUri);
		String uriFromPath = Environment.getExternalStorageDirectory()+"/"+Bind.tempPngName;
		try{
			DisplayMetrics metrics = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(metrics);
			// The screen width goes to ScaledBitmapLoader.saveAsPng, which writes to the temp
			// path. Any exception is printed and ends the method, so no crop screen opens.
			ScaledBitmapLoader.saveAsPng(realPath, uriFromPath, metrics.widthPixels);
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
		Intent intent1 = new Intent( BlenderActivity.this, CropActivity.class);
		intent1.putExtra("uri", uriFromPath);
		startActivityForResult(intent1, 5);
	}

	/**
	 * Rescales the image behind cameraUri and shows it directly as the background, without a crop
	 * step, then resizes canvasRel to match it.
	 */
	private void displayCroppedFile(int resultCode, Intent intent) {
		String realPath = getRealPathFromUri(cameraUri);
		String uriFromPath = Environment.getExternalStorageDirectory()+"/"+Bind.tempPngName;
		try{
			DisplayMetrics metrics = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(metrics);
			ScaledBitmapLoader.saveAsPng(realPath, uriFromPath, metrics.widthPixels);
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
		currentBitmap = BitmapFactory.decodeFile(uriFromPath);
		currentBitmap = fitBitmapToScreen(currentBitmap);
		image_main.setImageBitmap(currentBitmap);
		canvasRel.setBackgroundColor(Color.TRANSPARENT);
		// canvasRel takes the exact pixel size of the fitted bitmap, so a later snapshot of
		// canvasRel covers only the image area.
		canvasRel.setLayoutParams(new RelativeLayout.LayoutParams(currentBitmap.getWidth(), currentBitmap.getHeight()));

		seek_rel.setVisibility(View.GONE);
		opacityOpen = true;

		backs_rel.setVisibility(View.GONE);
		backsOpen = true;

		// "tut" defaults to 9 when unset, so this block runs only when the stored step is exactly
		// 0. It moves the step to 1, and case 5 of onActivityResult checks for that value.
		if (prefs.getInt("tut", 9) == 0) {
			backs_rel.setVisibility(View.GONE);
			backsOpen = true;

			cameraHint.setVisibility(View.GONE);
			deleteHint.setVisibility(View.GONE);

			camgal.setEnabled(true);
			opacity.setEnabled(false);
			startover.setEnabled(false);
			delete.setEnabled(false);
			done.setEnabled(false);

			SharedPreferences.Editor edit = prefs.edit();
			edit.putInt("tut", 1);
			edit.commit();
		}
	}

	private void onGalleryImageResult(int resultCode, Intent intent) {
		// The picked URI is stored so that cropPickedImage can reuse it later.
		galleryUri = intent.getData();
		String realPath = getRealPathFromUri(galleryUri);
		String uriFromPath = Environment.getExternalStorageDirectory()+"/"+Bind.tempPngName;
		try{
			DisplayMetrics metrics = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(metrics);
			ScaledBitmapLoader.saveAsPng(realPath, uriFromPath, metrics.widthPixels);
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
		Intent intent1 = new Intent( BlenderActivity.this, CropActivity.class);
		intent1.putExtra("uri", uriFromPath);
		// Request code 5 routes the crop result to the branch of onActivityResult that builds the
		// overlay.
		startActivityForResult(intent1, 5);
	}

	private void deleteFromMediaStore(File file){
		try {
			// Removes every row in the external images table whose DATA column equals this file's
			// path. Failures are printed and swallowed, so the callers go on.
			this.getContentResolver().delete(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
					MediaStore.MediaColumns.DATA + "=?", new String[]{file.getPath()});
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	@SuppressLint("WrongConstant")
	private boolean isPackageInstalled(String packageName) {
		try {
			// Any package the package manager can find returns true. Only NameNotFoundException
			// maps to false, and other exceptions pass to the caller.
			getPackageManager().getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/**
	 * Same steps as displayCroppedFile, but the URI comes from the intent, and on tutorial step 0
	 * the delete hint is shown rather than hidden.
	 */
	private void onCameraImageResult(int resultCode, Intent intent) {
		cameraUri = intent.getData();
		String realPath = getRealPathFromUri(cameraUri);
		String uriFromPath = Environment.getExternalStorageDirectory() + "/"+Bind.tempPngName ;
		try{
			DisplayMetrics metrics = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(metrics);
			ScaledBitmapLoader.saveAsPng(realPath, uriFromPath, metrics.widthPixels);
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
		currentBitmap =  BitmapFactory.decodeFile(uriFromPath);
		currentBitmap = fitBitmapToScreen(currentBitmap);
		image_main.setImageBitmap(currentBitmap);
		canvasRel.setBackgroundColor(Color.TRANSPARENT);
		canvasRel.setLayoutParams(new RelativeLayout.LayoutParams(currentBitmap.getWidth(), currentBitmap.getHeight()));

		seek_rel.setVisibility(View.GONE);
		opacityOpen = true;

		backs_rel.setVisibility(View.GONE);
		backsOpen = true;

		if (prefs.getInt("tut", 9) == 0) {
			backs_rel.setVisibility(View.GONE);
			backsOpen = true;

			cameraHint.setVisibility(View.GONE);
			deleteHint.setVisibility(View.VISIBLE);

			camgal.setEnabled(true);
			opacity.setEnabled(false);
			startover.setEnabled(false);
			delete.setEnabled(false);
			done.setEnabled(false);

			SharedPreferences.Editor edit = prefs.edit();
			edit.putInt("tut", 1);
			edit.commit();
		}
	}

	// Draws a blurred rectangle inset by the radius and keeps the bitmap only inside it
	Bitmap blurBitmap(Bitmap bmp, int radius) {
		// A blank bitmap with the source's size and config serves as the destination, so bmp
		// itself is never drawn on.
		Bitmap mutableBitmap = Bitmap.createBitmap(bmp.getWidth(), bmp.getHeight(), bmp.getConfig());
		Canvas canvas = new Canvas(mutableBitmap);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setMaskFilter(new BlurMaskFilter(radius, BlurMaskFilter.Blur.NORMAL));
		Path path = new Path();
		path.moveTo(radius, radius);
		path.lineTo(canvas.getWidth() - radius, radius);
		path.lineTo(canvas.getWidth() - radius, canvas.getHeight() - radius);
		path.lineTo(radius, canvas.getHeight() - radius);
		path.lineTo(radius, radius);
		path.close();
		// The path is filled with the paint's default opaque color, and the blur mask softens its
		// border, so the alpha fades toward the bitmap's edges over about the radius.
		canvas.drawPath(path, paint);
		// SRC_IN keeps the source pixels only where the destination already has alpha, so bmp
		// takes on the faded rectangle's alpha. For example, 1080x810 with radius 101 keeps a full
		// core from (101,101) to (979,709).
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bmp, 0, 0, paint);
		return mutableBitmap;
	}

	@SuppressLint("NewApi")
	public void addBlurLayer(Bitmap bmp) {
		// The overlay is fitted the same way as the background, and the unblurred result is kept
		// in sourceBitmap for later radius changes.
		Bitmap fittedBitmap = fitBitmapToScreen(bmp);
		sourceBitmap = fittedBitmap;

		relativeLayout = new RelativeLayout(this.getApplicationContext());

		// The first ImageView holds the unblurred bitmap but is invisible. blurImage is then
		// pointed at a second view holding the blurred copy, and both views share relativeLayout.
		blurImage = new ImageView(this.getApplicationContext());
		blurImage.setImageBitmap(fittedBitmap);
		blurImage.setVisibility(View.INVISIBLE);
		relativeLayout.addView(blurImage);

		blurImage = new ImageView(this.getApplicationContext());
		// The listener is detached while the max and progress change, so setProgress does not
		// rebuild the blur through it. The blurred bitmap is made once below, and the listener is
		// attached again afterwards.
		sideblur_seek.setOnSeekBarChangeListener(null);

		int width = fittedBitmap.getWidth();
		int height = fittedBitmap.getHeight();
		// The range and starting radius come from the shorter side: for 1080x810 the max is 810
		// and the radius is 810/8 = 101. A square uses its width.
		if (height < width) {
			sideblur_seek.setMax(height);
			sideblur_seek.setProgress(height / 8);
			blurRadius = height / 8;
		} else if (width < height) {
			sideblur_seek.setMax(width);
			sideblur_seek.setProgress(width / 8);
			blurRadius = width / 8;
		} else {
			sideblur_seek.setMax(width);
			sideblur_seek.setProgress(width / 8);
			blurRadius = width / 8;
		}
		blurImage.setImageBitmap(blurBitmap(fittedBitmap, blurRadius));
		if (Build.VERSION.SDK_INT <= 16) {
			// 200 of 255 leaves the new overlay partly see-through. Older SDKs use
			// View.setAlpha(int), and newer ones use ImageView.setImageAlpha.
			blurImage.setAlpha(200);
		} else {
			blurImage.setImageAlpha(200);
		}
		relativeLayout.addView(blurImage);
		sideblur_seek.setOnSeekBarChangeListener(sideblurListener);

		// The whole overlay group, both image views included, takes touch input through
		// Multitouch.
		relativeLayout.setOnTouchListener(new Multitouch());

		// Each call adds a new group to blurRel, so earlier overlays stay until start over clears
		// blurRel.
		blurRel.addView(relativeLayout);
	}

	// Scales the bitmap to the screen width or to the height left above forcalrel, keeping its aspect ratio
	Bitmap fitBitmapToScreen(Bitmap thisBitmap) {
		DisplayMetrics displaymetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		float screenWidth = displaymetrics.widthPixels;
		// The height available is the screen height minus forcalrel's current height.
		float screenHeight = displaymetrics.heightPixels - forcalrel.getHeight();

		float bitmapWidth =  thisBitmap.getWidth();
		float bitmapHeight = thisBitmap.getHeight();
		float bitmapAspectRatio = bitmapWidth / bitmapHeight;
		float bitmapInverseAspectRatio = bitmapHeight / bitmapWidth;

		// Rules are tried in order, and every branch keeps the aspect ratio. With a 1080x1600
		// area, a 2000x1000 image becomes 1080x540, while a 400x300 image has ratio 1.33 > 0.75
		// and grows to 1080x810.
		if (bitmapWidth > screenWidth) {
			bitmapWidth = screenWidth;
			bitmapHeight = bitmapWidth * bitmapInverseAspectRatio;
		} else if (bitmapHeight > screenHeight) {
			bitmapHeight = screenHeight;
			bitmapWidth = bitmapHeight * bitmapAspectRatio;
		} else if (bitmapAspectRatio > 0.75F) {
			bitmapWidth = screenWidth;
			bitmapHeight = bitmapWidth * bitmapInverseAspectRatio;
		} else if (bitmapInverseAspectRatio > 1.5F) {
			bitmapHeight = screenHeight;
			bitmapWidth = bitmapHeight * bitmapAspectRatio;
		} else {
			bitmapWidth = screenWidth;
			bitmapHeight = bitmapWidth * bitmapInverseAspectRatio;
		}
		// The float sizes are cut to whole pixels, and filtering is off, so scaling uses the
		// nearest pixel.
		return Bitmap.createScaledBitmap(thisBitmap, (int) bitmapWidth, (int) bitmapHeight, false);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);

		// Cancelled or failed results are ignored, so the screen keeps its current state.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				case 1:
					onGalleryImageResult(resultCode, intent);
					break;
				case 2:
					try {
						cropPickedImage(resultCode, intent);
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;
				case 3:
					onCameraImageResult(resultCode, intent);
					break;
				case 4:
					try {
						displayCroppedFile(resultCode, intent);
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;
				case 5:
					try {
						// The cropped bitmap is read from a static field on CropActivity, not from
						// the result intent.
						croppedBitmap = CropActivity.cropped;
						addBlurLayer(croppedBitmap);
						// Step 1 of the tutorial shows the first hint and enables only the opacity
						// button, then stores step 2.
						if (prefs.getInt("tut", 9) == 1) {
							cameraHint.setVisibility(View.GONE);
							deleteHint.setVisibility(View.GONE);

							firstHint.setVisibility(View.VISIBLE);
							backs.setEnabled(false);
							camgal.setEnabled(false);
							opacity.setEnabled(true);
							startover.setEnabled(false);
							delete.setEnabled(false);
							done.setEnabled(false);
							SharedPreferences.Editor edit = prefs.edit();
							edit.putInt("tut", 2);
							edit.commit();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;
			}
		}
	}
	/**
	 * Each FrameModel pairs two drawables, and a gallery tap uses the id returned by getFrmId. The
	 * list order matches the gallery's item positions.
	 */
	private void setFrameList(){
		frames = new ArrayList<FrameModel>();
		frames.add(new FrameModel(R.drawable.bt_1,R.drawable.bo_1));
		frames.add(new FrameModel(R.drawable.bt_2,R.drawable.bo_2));
		frames.add(new FrameModel(R.drawable.bt_3,R.drawable.bo_3));
		frames.add(new FrameModel(R.drawable.bt_4,R.drawable.bo_4));
		frames.add(new FrameModel(R.drawable.bt_5,R.drawable.bo_5));
		frames.add(new FrameModel(R.drawable.bt_6,R.drawable.bo_6));
		frames.add(new FrameModel(R.drawable.bt_7,R.drawable.bo_7));
		frames.add(new FrameModel(R.drawable.bt_8,R.drawable.bo_8));
		frames.add(new FrameModel(R.drawable.bt_9,R.drawable.bo_9));
		frames.add(new FrameModel(R.drawable.bt_10,R.drawable.bo_10));
		frames.add(new FrameModel(R.drawable.bt_11,R.drawable.bo_11));
		frames.add(new FrameModel(R.drawable.bt_12,R.drawable.bo_12));
		frames.add(new FrameModel(R.drawable.bt_13,R.drawable.bo_13));
		frames.add(new FrameModel(R.drawable.bt_14,R.drawable.bo_14));
		frames.add(new FrameModel(R.drawable.bt_15,R.drawable.bo_15));
		frames.add(new FrameModel(R.drawable.bt_16,R.drawable.bo_16));
		frames.add(new FrameModel(R.drawable.bt_17,R.drawable.bo_17));
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_blender);
		// Full screen removes the status bar, so the screen height used by fitBitmapToScreen is
		// not reduced by it.
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setFrameList();
		appname = this.findViewById(R.id.appname);
		image_main = this.findViewById(R.id.image);
		// A default drawable is stretched to fill the view until a frame or photo replaces it.
		image_main.setImageResource(R.drawable.bg1);
		image_main.setScaleType(ScaleType.FIT_XY);
		back = this.findViewById(R.id.back);
		back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent i = new Intent(BlenderActivity.this, HomeActivity.class);
				startActivity(i);
				BlenderActivity.this.finish();

			}
		});
		imageGallery = findViewById(R.id.imageGallery);
		// frames must already be filled by setFrameList, since the adapter and the click listener
		// index into it.
		FrameAdapter adapter = new FrameAdapter(BlenderActivity.this,frames);
		imageGallery.setAdapter(adapter);
		imageGallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				frameid = frames.get(position).getFrmId();
				loadFrameImage(frameid);
			}
		});

		camgal = this.findViewById(R.id.camgal);
		backs = this.findViewById(R.id.backs);
		opacity = this.findViewById(R.id.opacity);
		done = this.findViewById(R.id.done);
		delete = this.findViewById(R.id.delete);
		startover = this.findViewById(R.id.startover);
		forcalrel = this.findViewById(R.id.forcalrel);
		footer = this.findViewById(R.id.footer);
		footer.setVisibility(View.VISIBLE);

		seek = this.findViewById(R.id.seek);
		// The opacity range matches the 0 to 255 alpha range. The starting progress of 10 is
		// inverted to alpha 245 by the listener.
		seek.setMax(255);
		seek.setProgress(10);

		sideblur_seek = this.findViewById(R.id.sideblur_seek);
		// This range and progress are placeholders until addBlurLayer sets them from the overlay's
		// size.
		sideblur_seek.setMax(300);
		sideblur_seek.setProgress(10);

		canvasRel = this.findViewById(R.id.rel);
		blurRel = this.findViewById(R.id.rel1);
		backs_rel = this.findViewById(R.id.backs_rel);
		seek_rel = this.findViewById(R.id.seek_rel);

		// The static prefs must be set here, before any result callback reads "tut" from it.
		prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

		camgal.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				seek_rel.setVisibility(View.GONE);
				opacityOpen = true;

				backs_rel.setVisibility(View.GONE);
				backsOpen = true;

				try {
					// Each of the three temp files gets up to three attempts: a plain delete, a
					// delete through the canonical path, and, if it still exists, deletion of the
					// app-private file with the same name. The matching MediaStore row is then
					// removed.
					File fdelete = new File(Uri.parse(Environment.getExternalStorageDirectory()+ "/"+Bind.tempPngName).getPath());
					fdelete.delete();
					if (fdelete.exists()) {
						fdelete.getCanonicalFile().delete();
						if (fdelete.exists()) {
							getApplicationContext().deleteFile(fdelete.getName());
						}
					}
					deleteFromMediaStore(fdelete);

					File fdelete1 = new File(Uri.parse(Environment.getExternalStorageDirectory()+ "/"+Bind.tempJpgName).getPath());
					fdelete1.delete();
					if (fdelete1.exists()) {
						fdelete1.getCanonicalFile().delete();
						if (fdelete1.exists()) {
							getApplicationContext().deleteFile(fdelete1.getName());
						}
					}
					deleteFromMediaStore(fdelete1);

					File fdelete2 = new File(Uri.parse(Bind.shareImageUri).getPath());
					fdelete2.delete();
					if (fdelete2.exists()) {
						fdelete2.getCanonicalFile().delete();
						if (fdelete2.exists()) {
							getApplicationContext().deleteFile(fdelete2.getName());
						}
					}
					deleteFromMediaStore(fdelete2);

				} catch (IOException e) {
					e.printStackTrace();
				}

				// The picker opens only when external storage is mounted. Otherwise the click just
				// clears the temp files and closes the panels.
				if (Environment.getExternalStorageState().equals(
						android.os.Environment.MEDIA_MOUNTED)) {
					Intent intent = new Intent();
					intent.setType("image/*");
					intent.setAction(Intent.ACTION_PICK);
					// Request code 1 routes the pick to onGalleryImageResult.
					startActivityForResult( Intent.createChooser(intent, getApplicationContext().getString(R.string.selectfrom)), 1);
				}
			}
		});

		opacity.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				if (blurImage == null) {
					Toast.makeText(getApplicationContext(),
							getResources().getString(R.string.selectim),
							Toast.LENGTH_LONG).show();
				} else if (opacityOpen) {
					seek_rel.setVisibility(View.VISIBLE);
					opacityOpen = false;
					backs_rel.setVisibility(View.GONE);
					backsOpen = true;
				} else {
					seek_rel.setVisibility(View.GONE);
					opacityOpen = true;
				}
			}
		});

		seek.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar arg0) {

			}

			@Override
			public void onStartTrackingTouch(SeekBar arg0) {

			}

			@Override
			public void onProgressChanged(SeekBar arg0, int progress,
										  boolean arg2) {
				// The slider works inverted: progress 0 gives alpha 255 (opaque), and progress 255
				// gives alpha 0, hiding the overlay.
				progress = BlenderActivity.seek.getMax() - progress;
				if (blurImage == null)
					return;
				if (Build.VERSION.SDK_INT <= 16) {
					blurImage.setAlpha(progress);
				} else {
					blurImage.setImageAlpha(progress);
				}
			}
		});

		sideblurListener = new OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
										  boolean fromUser) {
				// Each change rebuilds the blur from sourceBitmap. A progress of 0 is replaced by
				// a radius of 1, so BlurMaskFilter always gets a positive radius.
				if (progress != 0) {
					blurImage.setImageBitmap(blurBitmap(sourceBitmap, progress));
					blurRadius = progress;
				} else {
					blurImage.setImageBitmap(blurBitmap(sourceBitmap, 1));
					blurImage.setContentDescription("1");
					blurRadius = 1;
				}
			}
		};
		sideblur_seek.setOnSeekBarChangeListener(sideblurListener);

		delete.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				if (blurImage != null) {
					blurImage.setImageBitmap(null);
					// The parent is the group made by addBlurLayer. Clearing it removes both image
					// views and its touch handling, leaving an empty group in blurRel.
					RelativeLayout baseLayout = (RelativeLayout) blurImage
							.getParent();
					baseLayout.removeAllViews();
					baseLayout.setOnTouchListener(null);
					// With blurImage null, the opacity button shows the "select image" toast
					// again, and the opacity slider does nothing.
					blurImage = null;
					delete.setVisibility(View.INVISIBLE);
					seek_rel.setVisibility(View.GONE);
					opacityOpen = true;
				}
			}
		});

		startover.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				AlertDialog alertDialog = new AlertDialog.Builder(
						BlenderActivity.this).create();

				alertDialog.setTitle(getResources().getString(R.string.startover_alert));

				alertDialog.setMessage(getResources().getString(R.string.startover_msg));

				alertDialog.setButton(getResources().getString(R.string.yes),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {

								seek_rel.setVisibility(View.GONE);
								opacityOpen = true;

								backs_rel.setVisibility(View.GONE);
								backsOpen = true;
								delete.setVisibility(View.INVISIBLE);

								// Start over drops every overlay group and the background bitmap,
								// and resets the panel flags to closed.
								blurRel.removeAllViews();
								image_main.setImageBitmap(null);
								canvasRel.setBackgroundColor(Color.TRANSPARENT);
								blurImage = null;

								dialog.cancel();
							}
						});
				alertDialog.setButton2(getResources().getString(R.string.no),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								dialog.cancel();
							}
						});
				alertDialog.show();
			}
		});

		backs.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				if (backsOpen) {
					backs_rel.setVisibility(View.VISIBLE);
					backsOpen = false;
					seek_rel.setVisibility(View.GONE);
					opacityOpen = true;
				} else {
					backs_rel.setVisibility(View.GONE);
					backsOpen = true;
				}
			}
		});

		done.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// Glob.save is set to 1 before the snapshot and the start of the editing screen.
				Glob.save=1;
				seek_rel.setVisibility(View.GONE);
				opacityOpen = true;

				backs_rel.setVisibility(View.GONE);
				backsOpen = true;

				canvasRel.setDrawingCacheEnabled(true);
				// The snapshot is taken from canvasRel's drawing cache, so it holds the background
				// and the overlay as drawn, at canvasRel's size.
				finalimage = Bitmap.createBitmap(canvasRel.getDrawingCache());
				canvasRel.setDrawingCacheEnabled(false);
				// The result is fitted again and kept in the static finalimage before this
				// activity finishes.
				finalimage=fitBitmapToScreen(finalimage);
				Intent i=new Intent(BlenderActivity.this,Activity_Editingimage.class);
				i.setAction(Intent.ACTION_MAIN);
				startActivity(i);
				finish();

			}
		});
	}
	/**
	 * Decodes the chosen drawable, fits it like a photo, and resizes canvasRel to it, so the
	 * background and the later snapshot share its bounds.
	 */
	private void loadFrameImage(int frameid) {
		this.currentBitmap = BitmapFactory.decodeResource(this.getResources(), frameid);
		currentBitmap = fitBitmapToScreen(currentBitmap);
		image_main.setImageBitmap(currentBitmap);
		canvasRel.setLayoutParams((new RelativeLayout.LayoutParams(currentBitmap.getWidth(), currentBitmap.getHeight())));
		canvasRel.setBackgroundColor(Color.TRANSPARENT);
	}
}
