/*
 * Runs the photo editing screen: it shows a blended or cropped picture and lets the user add
 * effects, a colour overlay, a mirror flip, image stickers and rendered text stickers over it,
 * then saves the result. onCreate reads Glob.save to choose the source. With 1,
 * BlenderActivity.finalimage is shown in image_new; otherwise CropActivity1.cropped is shown in
 * galleryimage2, and the effect, flip and overlay tools check the same flag to pick their target
 * view. Toolbar taps arrive in onClick, which clears sticker selection through onTouch and hides
 * the other panels before opening one. Gallery stickers and TextDailog text both become
 * StickerViews added to frame_main and listed in mViews, with one selection held in mCurrentView.
 * Saving draws frame_main into a bitmap, trims transparent borders, writes a JPEG and opens
 * ShareNewActivity, either after an interstitial ad when online or after a one-second delay when
 * offline.
 */
package zenbera.photoblender.Activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.EmbossMaskFilter;
import android.graphics.Point;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDelegate;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.OnColorSelectedListener;
import com.flask.colorpicker.builder.ColorPickerClickListener;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;

import de.hdodenhof.circleimageview.CircleImageView;

import zenbera.photoblender.Adapter.OverlayAdpter;
import zenbera.photoblender.Adapter.StickerAdapter;
import zenbera.photoblender.Adapter.TextureAdapter;
import zenbera.photoblender.Model.FrameModel;
import zenbera.photoblender.Model.overlayModel;
import zenbera.photoblender.R;
import zenbera.photoblender.SimpleLoader.ArcConfiguration;
import zenbera.photoblender.SimpleLoader.SimpleArcDialog;
import zenbera.photoblender.Subfile.Glob;
import zenbera.photoblender.TextDemo.FontFace;
import zenbera.photoblender.TextDemo.FontList_Adapter;
import zenbera.photoblender.TextDemo.GradientManager;
import zenbera.photoblender.TextDemo.OnTouch;
import zenbera.photoblender.TextDemo.StickerView;
import zenbera.photoblender.Views.Effects;
import zenbera.photoblender.Views.HorizontalListView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Random;

/**
 * Implements View.OnClickListener so the toolbar buttons and all 23 effect icons (ef_original plus
 * ef1 to ef22) share the one onClick switch below, keyed on view id.
 */
public class Activity_Editingimage extends AppCompatActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    public static boolean fourthfb;
    public static String _url;
    public static int REQ_TEXT = 100;
    private static final int MY_REQUEST_CODE = 3;
    /**
     * Static holder for the blended picture, copied from BlenderActivity.finalimage in onCreate
     * and shown in image_new when Glob.save is 1.
     */
    public static Bitmap bitfinal;
    public static Bitmap bitfina2;
    /**
     * Loader shown during the save flow; it is created once in onCreate and given a fresh
     * ArcConfiguration on each ShowProgressDialog call.
     */
    SimpleArcDialog ArcLoader;
    InterstitialAd interstitialAdFB;
    LinearLayout gradiend_gone;
    LinearLayout setdata;
    FrameLayout FLText;
    ImageView galleryimage2, imageView1, text_back_color, colorpic, edittxt;
    TextView TV_Text, ed_done, dailog_close;
    private EditText ET_text;
    private SeekBar opacity;
    SeekBar seekopacity;
    HorizontalListView hlvTexture;
    RadioGroup mRG;
    /**
     * Pixel size of CropActivity1.cropped. bindediting sets it only on the branch where Glob.save
     * is not 1, and overlays on the cropped photo are scaled to this size.
     */
    int imgwidth, imgheight;
    private int unusedCounter;
    private FrameLayout frame_main;
    /**
     * Sticker currently in edit mode. setCurrentEdit moves edit mode here, and
     * onTouch.removeBorder turns it off before a panel opens or frame_main is captured.
     */
    private StickerView mCurrentView;
    private Spinner spinnerFont;
    private LinearLayout iv_Effect, iv_Gredient, iv_Sticker, iv_Text;
    private ImageView iv_frm, iv_save;
    private LinearLayout ll_frame;
    private StickerAdapter stickerAdaptr;
    private HorizontalListView hlv_frame;
    private HorizontalScrollView HL_Effact;
    private int mWidth, mHeight;
    private TextDailog textdailog;
    private Shader mShader;
    private GradientManager mGradientManager;
    /**
     * Chooses among the three gradient kinds when the gradient button in TextDailog is pressed.
     */
    private Random mRandom = new Random();
    private ImageView image;
    private ImageView image_new;
    private SeekBar size;
    private ArrayList<String> textureList;
    private HorizontalListView gradientGallery;
    private TextureAdapter textureAdapter;
    private FontList_Adapter adapterFont;
    /**
     * Filled with TV_Text's text while the dialog is being built, before any text has been
     * confirmed.
     */
    public String etData;
    private ArrayList<FrameModel> themeList;
    /**
     * Read by onItemClick, where the half-alpha branch runs only when this is 1; it starts at 2.
     */
    private int alphaMode = 2;
    private ArrayList<View> mStickers = new ArrayList<>();
    /**
     * Last text confirmed in the text dialog; the gradient button writes it back into TV_Text.
     */
    public String str;
    private Integer stickerId;
    /**
     * Every StickerView added to frame_main, in the order added; onTop moves an entry to the end
     * and onDeleteClick removes it.
     */
    private ArrayList<View> mViews = new ArrayList<>();
    /**
     * True while the source image is unrotated; the flip case inverts it on every tap.
     */
    private boolean flagForFlip = true;
    private Point screenPoint;
    private Display display;
    ArrayList<overlayModel> overlaylist;
    LinearLayout flip;
    LinearLayout overlay_list;
    SeekBar overlay_seekbar;
    private ImageView overlayimage;
    private ImageView overlayimage2;
    /**
     * Drawable ids shown in the sticker gallery. setArraylistForSticker rebuilds it on each
     * sticker tap, and a gallery position indexes into it.
     */
    ArrayList<Integer> stickerList;
    LinearLayout ll_Editlayer;
    private Bitmap cachedBitmap;
    private CircleImageView ef_original, ef1, ef2, ef3, ef4, ef5, ef6, ef7, ef8, ef9, ef10, ef11, ef12, ef13, ef14, ef15, ef16, ef17, ef18, ef19, ef20, ef21, ef22;
    public HorizontalListView fmoverlay;
    /**
     * Text size in sp for TV_Text; it starts at 30 to match the initial progress of the size
     * seekbar.
     */
    int textSize = 30;
    /**
     * Trimmed snapshot of the text preview. It is produced when the text dialog closes and is
     * handed to a new StickerView.
     */
    public Bitmap finalBitmapText;
    public HorizontalListView stickergallary;
    private LinearLayout overlay;
    public Animation slideup;
    public LinearLayout iv_Frame;
    private ImageView Iv_back_creation;
    public ImageView btn;
    /**
     * Typefaces for the font spinner, held in the same order as the FontFace calls in
     * onItemSelected.
     */
    ArrayList<Typeface> fontList;
    ArrayList<Integer> stickerviewId = new ArrayList<Integer>();


    /**
     * Sets the layout and the full-screen flag, creates the loader, takes the source bitmap, binds
     * all tools, then shows only the image view that Glob.save selects.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity__editingimage);
        // Setting FLAG_FULLSCREEN on the window hides the status bar for this screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);


        ArcLoader = new SimpleArcDialog(this);

        galleryimage2 = findViewById(R.id.galleryimage2);

        // Must run before bindediting, which puts bitfinal into image_new when Glob.save is 1.
        bitfinal = BlenderActivity.finalimage;

        bindediting();
        // Must follow bindediting, because bindEffectIcon ends by hiding HL_Effact and that field
        // is only looked up inside bindediting.
        bindEffectIcon();

        slideup = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_up);

        // Exactly one of the two image views stays visible: image_new holds the blended result
        // when Glob.save is 1, and galleryimage2 holds the cropped photo for any other value.
        if(Glob.save == 1)
        {
            image_new.setVisibility(View.VISIBLE);
            galleryimage2.setVisibility(View.GONE);

        }
        else
        {
            image_new.setVisibility(View.GONE);
            galleryimage2.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Finds the toolbar and panel views, wires their click handlers, and loads the source bitmap
     * into the image view that Glob.save selects.
     */
    private void bindediting() {


        Iv_back_creation = findViewById(R.id.Iv_back_creation);
        Iv_back_creation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // NEW_TASK together with CLEAR_TASK removes every activity in the current task, so
                // BlenderActivity starts as the root and back from there does not return here.
                Intent intent = new Intent(Activity_Editingimage.this,BlenderActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();

            }
        });



        image = findViewById(R.id.image);
        image_new = findViewById(R.id.image_new);


        // When Glob.save is 1 the blended bitmap goes straight into image_new. Any other value
        // reads CropActivity1.cropped, which must be non-null by this point.
        if (Glob.save==1){

            image_new.setImageBitmap(bitfinal);

        }else {

            imgwidth = CropActivity1.cropped.getWidth();
            imgheight = CropActivity1.cropped.getHeight();
            // Scaling to the bitmap's own width and height keeps its pixel size, so a 720x960 crop
            // stays 720x960; FIT_XY then stretches it over galleryimage2's bounds.
            Bitmap finalbitmap = Bitmap.createScaledBitmap(CropActivity1.cropped, imgwidth, imgheight, false);
            galleryimage2.setAdjustViewBounds(true);
            galleryimage2.setScaleType(ImageView.ScaleType.FIT_XY);
            galleryimage2.setImageBitmap(finalbitmap);

        }


        //top buttons

        iv_Gredient = findViewById(R.id.iv_Gredient);
        iv_Gredient.setOnClickListener(this);

        frame_main = findViewById(R.id.frame_main);
        // A tap on the frame itself closes the gradient, effect and sticker strips and takes the
        // current sticker out of edit mode.
        frame_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onTouch.removeBorder();
                findViewById(R.id.gradientGallery).setVisibility(View.GONE);
                HL_Effact.setVisibility(View.GONE);
                findViewById(R.id.stickergallary).setVisibility(View.GONE);

            }
        });
        iv_Effect = findViewById(R.id.iv_Effect);
        iv_Effect.setOnClickListener(this);
        HL_Effact = findViewById(R.id.HL_Effact);


        iv_Text = findViewById(R.id.iv_Text);
        iv_Text.setOnClickListener(this);

        iv_Sticker = findViewById(R.id.iv_Sticker);
        iv_Sticker.setOnClickListener(this);
        stickergallary = findViewById(R.id.stickergallary);

        iv_save = findViewById(R.id.iv_save);
        iv_save.setOnClickListener(this);

        ll_frame = findViewById(R.id.ll_frame);
        iv_frm = findViewById(R.id.iv_frm);
        hlv_frame = findViewById(R.id.hlv_frame);

        flip = findViewById(R.id.flip);
        flip.setOnClickListener(this);


        overlay = findViewById(R.id.overlay);
        overlay.setOnClickListener(this);
        fmoverlay = findViewById(R.id.fmoverlay);
        overlay_list = findViewById(R.id.overlay_list);

        // The overlay bitmap is held in overlayimage. Its opacity follows overlay_seekbar once the
        // overlay panel has been opened at least once, because the seekbar listener is attached
        // there.
        overlay_seekbar = findViewById(R.id.overlay_seekbar);
        overlayimage = findViewById(R.id.overlayimage);

    }

    /**
     * Most tool cases call onTouch.removeBorder and hide the other strips first, so only one panel
     * is open and no sticker stays selected while another tool is used.
     */
    @SuppressLint("WrongConstant")
    @Override
    public void onClick(View view) {

        switch (view.getId()) {


            case R.id.iv_Effect:


                onTouch.removeBorder();
                HL_Effact.setVisibility(View.VISIBLE);
                findViewById(R.id.stickergallary).setVisibility(View.GONE);
                findViewById(R.id.gradientGallery).setVisibility(View.GONE);
                overlay_list.setVisibility(View.GONE);

                break;

            // removeBorder runs before the save flow starts, so the selected sticker is out of
            // edit mode by the time frame_main is drawn into the saved bitmap.
            case R.id.iv_save:
                findViewById(R.id.gradientGallery).setVisibility(View.GONE);
                HL_Effact.setVisibility(View.GONE);
                overlay_list.setVisibility(View.GONE);
                findViewById(R.id.stickergallary).setVisibility(View.GONE);
                onTouch.removeBorder();
                ShowProgressDialog();
                break;

            case R.id.frame_main:

                onTouch.removeBorder();

                break;

            // Rebuilds the sticker list and its adapter on every tap, then shows only the sticker
            // strip.
            case R.id.iv_Sticker:
                onTouch.removeBorder();

                    showStickerList();
                    stickergallary.setClickable(false);
                    findViewById(R.id.stickergallary).setVisibility(View.VISIBLE);
                    findViewById(R.id.gradientGallery).setVisibility(View.GONE);
                    HL_Effact.setVisibility(View.GONE);
                overlay_list.setVisibility(View.GONE);



                break;

            // Each tap builds a new TextDailog. Its onCreate rebinds outer fields such as TV_Text,
            // ET_text and FLText to the new dialog's views.
            case R.id.iv_Text:
                onTouch.removeBorder();
                findViewById(R.id.stickergallary).setVisibility(View.GONE);
                findViewById(R.id.gradientGallery).setVisibility(View.GONE);
                HL_Effact.setVisibility(View.GONE);

                textdailog = new TextDailog(this);
                // Replaces the default dialog window background with a transparent one, so only
                // the dialog layout itself is drawn.
                textdailog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                // A tap outside closes the dialog without adding a sticker, because only the
                // dailog_close button calls addTextSticker.
                textdailog.setCanceledOnTouchOutside(true);
                textdailog.show();

                break;

            // Opens the overlay strip, refills its adapter, resets opacity to 50, and attaches new
            // seekbar and item listeners on every tap.
            case R.id.overlay:
                onTouch.removeBorder();

                overlay_list.setVisibility(View.VISIBLE);
                HL_Effact.setVisibility(View.GONE);
                findViewById(R.id.stickergallary).setVisibility(View.GONE);
                findViewById(R.id.gradientGallery).setVisibility(View.GONE);



                showoverlaylist();

                overlay_seekbar.setProgress(50);
                overlay_seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {

                        // The opacity is progress divided by 650, so 50 gives about 0.077 and 130
                        // gives 0.2, which keeps the overlay faint at low settings.
                        overlayimage.setAlpha(i / 650.0f); // Seekbar progress for alpha

                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {

                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {

                    }
                });


                fmoverlay.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                        // The position indexes overlaylist, which showoverlaylist rebuilt just
                        // before this listener was attached, so positions match the adapter.
                        int bitmapoverlay2 = overlaylist.get(position).getFrame();
                        // On the blended image the resource is set directly. On the cropped photo
                        // it is decoded and resized to imgwidth x imgheight, so the overlay has
                        // the same pixel size as the photo beneath it.
                        if(Glob.save == 1){

                            overlayimage.setImageResource(bitmapoverlay2);
                        }
                        else if(Glob.save == 2){

                            Log.e("---original",imgwidth+"::"+imgheight);



                                try {
                                    Bitmap bitmap1 = BitmapFactory.decodeResource(getResources(),bitmapoverlay2);
                                    // For example, a 1000x1000 overlay over a 720x960 crop becomes
                                    // 720x960, and FIT_XY then stretches it to the view just like
                                    // the photo.
                                    Bitmap finalbitmap = Bitmap.createScaledBitmap(bitmap1, imgwidth, imgheight, false);


                                    Log.e("--scale",finalbitmap.getWidth()+"::"+finalbitmap.getHeight());
                                    overlayimage.setAdjustViewBounds(true);
                                    overlayimage.setScaleType(ImageView.ScaleType.FIT_XY);
                                    overlayimage.setImageBitmap(finalbitmap);

                                }
                                catch (Exception e) {}

                        }
                    }
                });

                break;
            // Each effect case passes the visible image view to the matching Effects method:
            // image_new when Glob.save is 1, galleryimage2 when it is 2, and neither for any other
            // value.
            case R.id.ef_original:
                if(Glob.save == 1){
                    Effects.applyEffectNone(image_new);
                }
                else  if(Glob.save == 2){
            Effects.applyEffectNone(galleryimage2);}

                break;
            case R.id.ef1:
                if(Glob.save == 1){
                    Effects.applyEffect1(image_new);
                }

                else  if(Glob.save == 2){
                    Effects.applyEffect1(galleryimage2);}

                break;
            case R.id.ef2:
                if(Glob.save == 1){
                    Effects.applyEffect2(image_new);
                }

                else  if(Glob.save == 2){
                    Effects.applyEffect2(galleryimage2);}
                break;


            case R.id.ef3:
                if(Glob.save == 1){
                    Effects.applyEffect3(image_new);
                }

                else  if(Glob.save == 2){
                    Effects.applyEffect3(galleryimage2);}
                break;
            case R.id.ef4:
                if(Glob.save == 1){
                    Effects.applyEffect4(image_new);
                }

                else  if(Glob.save == 2){
                    Effects.applyEffect4(galleryimage2);}
                break;

            case R.id.ef5:
                if(Glob.save == 1){
                    Effects.applyEffect5(image_new);
                }

                else  if(Glob.save == 2){
                    Effects.applyEffect5(galleryimage2);}
                break;

            case R.id.ef6:
                if(Glob.save == 1){
                    Effects.applyEffect6(image_new);
                }
                else  if(Glob.save == 2){
                    Effects.applyEffect6(galleryimage2);}
                break;
            case R.id.ef7:
                if(Glob.save == 1){
                    Effects.applyEffect7(image_new);
                }

                else  if(Glob.save == 2){
                    Effects.applyEffect7(galleryimage2);}
                break;
            case R.id.ef8:
                if(Glob.save == 1){
                    Effects.applyEffect8(image_new);
                }

                else  if(Glob.save == 2){
                    Effects.applyEffect8(galleryimage2);}
                break;
            case R.id.ef9:
                if(Glob.save == 1){
                    Effects.applyEffect9(image_new);
                }
                else  if(Glob.save == 2){
                    Effects.applyEffect9(galleryimage2);}
                break;
            case R.id.ef10:
                if(Glob.save == 1){
                    Effects.applyEffect10(image_new);
                }

                else  if(Glob.save == 2){
                    Effects.applyEffect10(galleryimage2);}
                break;

            case R.id.ef11:
                if(Glob.save == 1){
                    Effects.applyEffect11(image_new);
                }

                else  if(Glob.save == 2){
                    Effects.applyEffect11(galleryimage2);}
                break;

            case R.id.ef12:
                if(Glob.save == 1){
                    Effects.applyEffect12(image_new);
                }

                else  if(Glob.save == 2){
                    Effects.applyEffect12(galleryimage2);}
                break;

            case R.id.ef13:
                if(Glob.save == 1){
                    Effects.applyEffect13(image_new);
                }

                else  if(Glob.save == 2){
                    Effects.applyEffect13(galleryimage2);}
                break;

            case R.id.ef14:
                if(Glob.save == 1){
                    Effects.applyEffect14(image_new);
                }

                else  if(Glob.save == 2){
                    Effects.applyEffect14(galleryimage2);}
                break;
            case R.id.ef15:
                if(Glob.save == 1){
                    Effects.applyEffect15(image_new);
                }

                else  if(Glob.save == 2){
                    Effects.applyEffect15(galleryimage2);}
                break;

            case R.id.ef16:
                if(Glob.save == 1){
                    Effects.applyEffect16(image_new);
                }

                else  if(Glob.save == 2){
                    Effects.applyEffect16(galleryimage2);}
                break;
            case R.id.ef17:
                if(Glob.save == 1){
                    Effects.applyEffect17(image_new);
                }

                else  if(Glob.save == 2){
                    Effects.applyEffect17(galleryimage2);}
                break;
            case R.id.ef18:
                if(Glob.save == 1){
                    Effects.applyEffect18(image_new);
                }

                else  if(Glob.save == 2){
                    Effects.applyEffect18(galleryimage2);}
                break;
            case R.id.ef19:
                if(Glob.save == 1){
                    Effects.applyEffect19(image_new);
                }

                else  if(Glob.save == 2){
                    Effects.applyEffect19(galleryimage2);}
                break;
            case R.id.ef20:
                if(Glob.save == 1){
                    Effects.applyEffect20(image_new);
                }

                else  if(Glob.save == 2){
                    Effects.applyEffect20(galleryimage2);}
                break;

            case R.id.ef21:
                if(Glob.save == 1){
                    Effects.applyEffect21(image_new);
                }

                else  if(Glob.save == 2){
                    Effects.applyEffect21(galleryimage2);}
                break;

            case R.id.ef22:
                if(Glob.save == 1){
                    Effects.applyEffect22(image_new);
                }

                else  if(Glob.save == 2){
                    Effects.applyEffect22(galleryimage2);}
                break;



            // Flipping alternates the image between a Y rotation of 180 degrees, which mirrors it,
            // and 360 degrees, which looks the same as unrotated.
            case R.id.flip:
                onTouch.removeBorder();
                findViewById(R.id.stickergallary).setVisibility(View.GONE);

                HL_Effact.setVisibility(View.GONE);
                overlay_list.setVisibility(View.GONE);


                if (flagForFlip) {
                    if(Glob.save == 1){
                        image_new.setRotationY(180);
                    }else  if(Glob.save == 2){
                        galleryimage2.setRotationY(180);}
                    // flagForFlip is inverted even when Glob.save is neither 1 nor 2, so the next
                    // tap takes the other branch.
                    flagForFlip = false;
                } else {
                    if(Glob.save == 1){
                        image_new.setRotationY(360);
                    } else if(Glob.save == 2) {
                        galleryimage2.setRotationY(360);

                    }
                    flagForFlip = true;
                }

                break;
            default:
                break;
        }
    }

    /**
     * Rebuilds overlaylist with thirteen overlayModel entries and binds a new OverlayAdpter to
     * fmoverlay. The first entry pairs R.drawable.none with R.drawable.trans.
     */
    private void showoverlaylist() {

        overlaylist = new ArrayList<>();

        overlaylist.add(new overlayModel(R.drawable.none,R.drawable.trans));
         overlaylist.add(new overlayModel(R.drawable.oh_1,R.drawable.ob_1));
         overlaylist.add(new overlayModel(R.drawable.oh_2,R.drawable.ob_2));
         overlaylist.add(new overlayModel(R.drawable.oh_3,R.drawable.ob_3));
         overlaylist.add(new overlayModel(R.drawable.oh_4,R.drawable.ob_4));
         overlaylist.add(new overlayModel(R.drawable.oh_5,R.drawable.ob_5));
         overlaylist.add(new overlayModel(R.drawable.oh_6,R.drawable.ob_6));
        overlaylist.add(new overlayModel(R.drawable.oh_7,R.drawable.ob_7));
        overlaylist.add(new overlayModel(R.drawable.oh_8,R.drawable.ob_8));
        overlaylist.add(new overlayModel(R.drawable.oh_9,R.drawable.ob_9));
        overlaylist.add(new overlayModel(R.drawable.oh_10,R.drawable.ob_10));
         overlaylist.add(new overlayModel(R.drawable.oh_11,R.drawable.ob_11));
         overlaylist.add(new overlayModel(R.drawable.oh_12,R.drawable.ob_12));

        OverlayAdpter overlayAdpter = new OverlayAdpter(Activity_Editingimage.this,overlaylist);
        fmoverlay.setAdapter(overlayAdpter);
    }
    /**
     * Draws a laid-out view into a new ARGB_8888 bitmap of its current size and trims the fully
     * transparent edges. A view with zero width or height makes Bitmap.createBitmap throw, and an
     * entirely transparent drawing comes back as null.
     */
    private Bitmap getbitmap(View v) {
        Bitmap bitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bitmap);
        v.draw(c);
        return CropBitmapTransparency(bitmap);

    }
    /**
     * Binds all 23 effect icons to onClick and applies each effect to its own icon, so the strip
     * previews what the effect does. The strip is then hidden until iv_Effect is tapped.
     */
    private void bindEffectIcon() {

        ef_original = findViewById(R.id.ef_original);
        ef_original.setOnClickListener(this);

        ef1 = findViewById(R.id.ef1);
        ef1.setOnClickListener(this);

        ef2 = findViewById(R.id.ef2);
        ef2.setOnClickListener(this);

        ef3 = findViewById(R.id.ef3);
        ef3.setOnClickListener(this);

        ef4 = findViewById(R.id.ef4);
        ef4.setOnClickListener(this);

        ef5 = findViewById(R.id.ef5);
        ef5.setOnClickListener(this);

        ef6 = findViewById(R.id.ef6);
        ef6.setOnClickListener(this);

        ef7 = findViewById(R.id.ef7);
        ef7.setOnClickListener(this);

        ef8 = findViewById(R.id.ef8);
        ef8.setOnClickListener(this);

        ef9 = findViewById(R.id.ef9);
        ef9.setOnClickListener(this);

        ef10 = findViewById(R.id.ef10);
        ef10.setOnClickListener(this);

        ef11 = findViewById(R.id.ef11);
        ef11.setOnClickListener(this);

        ef12 = findViewById(R.id.ef12);
        ef12.setOnClickListener(this);

        ef13 = findViewById(R.id.ef13);
        ef13.setOnClickListener(this);

        ef14 = findViewById(R.id.ef14);
        ef14.setOnClickListener(this);

        ef15 = findViewById(R.id.ef15);
        ef15.setOnClickListener(this);

        ef16 = findViewById(R.id.ef16);
        ef16.setOnClickListener(this);

        ef17 = findViewById(R.id.ef17);
        ef17.setOnClickListener(this);

        ef18 = findViewById(R.id.ef18);
        ef18.setOnClickListener(this);

        ef19 = findViewById(R.id.ef19);
        ef19.setOnClickListener(this);

        ef20 = findViewById(R.id.ef20);
        ef20.setOnClickListener(this);

        ef21 = findViewById(R.id.ef21);
        ef21.setOnClickListener(this);

        ef22 = findViewById(R.id.ef22);
        ef22.setOnClickListener(this);



        Effects.applyEffectNone(ef_original);
        Effects.applyEffect1(ef1);
        Effects.applyEffect2(ef2);
        Effects.applyEffect3(ef3);
        Effects.applyEffect4(ef4);
        Effects.applyEffect5(ef5);
        Effects.applyEffect6(ef6);
        Effects.applyEffect7(ef7);
        Effects.applyEffect8(ef8);
        Effects.applyEffect9(ef9);
        Effects.applyEffect10(ef10);
        Effects.applyEffect11(ef11);
        Effects.applyEffect12(ef12);
        Effects.applyEffect13(ef13);
        Effects.applyEffect14(ef14);
        Effects.applyEffect15(ef15);
        Effects.applyEffect16(ef16);
        Effects.applyEffect17(ef17);
        Effects.applyEffect18(ef18);
        Effects.applyEffect19(ef19);
        Effects.applyEffect20(ef20);
        Effects.applyEffect21(ef21);
        Effects.applyEffect22(ef22);


        HL_Effact.setVisibility(View.GONE);

    }



    /**
     * Sets image to half opacity only when alphaMode is 1; with the initial value of 2, a click
     * changes nothing.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        if (alphaMode == 1) {


            image.setAlpha(0.5f);
        }
    }


    /**
     * Writes the bitmap as a JPEG at quality 100 into Glob.Edit_Folder_name under the external
     * storage root, using a name built from the current time. It records the path in Glob.shareuri
     * and asks the media scanner to index the file.
     */
    private void saveImage(Bitmap finalBitmap) {

        Log.v("TAG", "saveImageInCache is called");
        // shareUri is only used for the log line below.
        String shareUri = null;
        File root = Environment.getExternalStorageDirectory();

        File cachePath = new File(root.getAbsolutePath() + "/" + Glob.Edit_Folder_name);
        // mkdirs creates any missing folders along the path; its return value, which is false when
        // the folder already exists, is not checked.
        cachePath.mkdirs();

        // The name changes only once per second, so two saves in the same second get the same file
        // name and the later write replaces the earlier file.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String fname = timeStamp + ".jpeg";

        File file = new File(cachePath, fname);
        shareUri = "file://" + root.getAbsolutePath() + "/" + Glob.Edit_Folder_name + "/" + fname;
        // Glob.shareuri is set before the write, so it holds this path even when compress or the
        // stream fails.
        Glob.shareuri = root.getAbsolutePath() + "/" + Glob.Edit_Folder_name + "/" + fname;
        Log.d("cache uri=", shareUri);
        try {
            FileOutputStream out = new FileOutputStream(file);
            finalBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();
            // The scan request is sent only after the stream is flushed and closed, so the scanner
            // sees the finished file.
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        } catch (Exception e) {

            e.printStackTrace();
        }

    }


    /**
     * Uses the same render-and-trim steps as getbitmap: it draws the view at its current size and
     * returns the cropped result, or null if nothing was visible.
     */
    private Bitmap getMainFrameBitmap(View v) {
        Bitmap bitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bitmap);
        v.draw(c);

        return CropBitmapTransparency(bitmap);

    }

    /**
     * Finds the smallest rectangle that holds every pixel with nonzero alpha by scanning the whole
     * bitmap with getPixel, then returns that region as a new bitmap. Each pixel costs one call,
     * so a 1080x1920 capture makes 2,073,600 getPixel calls.
     */
    Bitmap CropBitmapTransparency(Bitmap sourceBitmap) {
        int minX = sourceBitmap.getWidth();
        int minY = sourceBitmap.getHeight();
        int maxX = -1;
        int maxY = -1;
        for (int y = 0; y < sourceBitmap.getHeight(); y++) {
            for (int x = 0; x < sourceBitmap.getWidth(); x++) {
                // Shifting the ARGB int right by 24 and masking with 255 isolates the alpha byte.
                // The mask removes the sign bits that the shift copies in when alpha is above 127.
                int alpha = (sourceBitmap.getPixel(x, y) >> 24) & 255;
                if (alpha > 0)   // pixel is not 100% transparent
                {
                    // Example: in a 4x3 bitmap whose only visible pixels are (1,0) and (2,2), the
                    // bounds end as minX 1, maxX 2, minY 0 and maxY 2, which gives a 2x3 crop
                    // starting at (1,0).
                    if (x < minX)
                        minX = x;
                    if (x > maxX)
                        maxX = x;
                    if (y < minY)
                        minY = y;
                    if (y > maxY)
                        maxY = y;
                }
            }
        }
        // The minimums start past the far edges and the maximums start at -1, so the bounds stay
        // crossed only when no visible pixel was found.
        if ((maxX < minX) || (maxY < minY))
            return null; // Bitmap is entirely transparent

        // creating bitMap object with cropped size
        return Bitmap.createBitmap(sourceBitmap, minX, minY, (maxX - minX) + 1, (maxY - minY) + 1);
    }

    /**
     * Lets the framework handle back first, then opens BlenderActivity as the root of a cleared
     * task, the same as the Iv_back_creation button.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent i = new Intent(Activity_Editingimage.this, BlenderActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(i);
        finish();

    }

    /**
     * Shared deselect hook. It takes the current sticker out of edit mode and does nothing until a
     * sticker has been added.
     */
    OnTouch onTouch = new OnTouch() {
        @Override
        public void removeBorder() {
            if (mCurrentView != null) {
                mCurrentView.setInEdit(false);
            }
        }
    };


    /**
     * Fills stickerList and binds it to the gallery. On each item tap it creates a StickerView for
     * that drawable, adds it over frame_main, records it in mViews and makes it the sticker in
     * edit mode.
     */
    private void showStickerList() {
        setArraylistForSticker();
        stickerAdaptr = new StickerAdapter(this, stickerList);
        stickergallary.setAdapter(stickerAdaptr);
        stickergallary.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, final int i, long l) {
                final StickerView sticker = new StickerView(Activity_Editingimage.this);
                // stickerList is rebuilt before the adapter is created, so the tapped position
                // points at the drawable the gallery shows.
                stickerId = stickerList.get(i);
                sticker.setImageResource(stickerId);
                sticker.setOperationListener(new StickerView.OperationListener() {
                    @Override
                    public void onDeleteClick() {
                        // Delete removes the sticker both from the tracking list and from
                        // frame_main, so it is no longer drawn or counted.
                        mViews.remove(sticker);
                        frame_main.removeView(sticker);
                    }

                    @Override
                    public void onEdit(StickerView stickerView) {
                        // Moves edit mode from the previous selection to the tapped sticker.
                        // mCurrentView was already set by setCurrentEdit when a sticker was first
                        // added.
                        mCurrentView.setInEdit(false);
                        mCurrentView = stickerView;
                        mCurrentView.setInEdit(true);
                    }

                    @Override
                    public void onTop(StickerView stickerView) {
                        // Moves the sticker to the end of mViews. With [A, B, C], onTop(A) removes
                        // index 0 to get [B, C] and appends A to give [B, C, A], while onTop(C)
                        // returns at once because C is already last.
                        int position = mViews.indexOf(stickerView);
                        if (position == mViews.size() - 1) {
                            return;
                        }
                        StickerView stickerTemp = (StickerView) mViews.remove(position);
                        mViews.add(mViews.size(), stickerTemp);
                    }
                });

                // Each sticker fills frame_main. FrameLayout draws its children in the order they
                // were added, so newer stickers are drawn over older ones.
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
                frame_main.addView(sticker, lp);
                mViews.add(sticker);
                setCurrentEdit(sticker);
            }

            // Clears edit mode on the old selection, if any, before selecting the new sticker, so
            // at most one sticker is in edit mode.
            private void setCurrentEdit(StickerView stickerView) {
                if (mCurrentView != null) {
                    mCurrentView.setInEdit(false);
                }
                mCurrentView = stickerView;
                stickerView.setInEdit(true);
            }
        });
    }


    /**
     * normal list of sticker
     */
    private void setArraylistForSticker() {
        // Creates a new list on each call, so repeated sticker taps do not pile up duplicates. It
        // holds 10 b drawables, 12 emoji drawables and 13 love drawables, 35 entries in all.
        stickerList = new ArrayList<>();
        stickerList.add(R.drawable.b1);
        stickerList.add(R.drawable.b2);
        stickerList.add(R.drawable.b3);
        stickerList.add(R.drawable.b4);
        stickerList.add(R.drawable.b5);
        stickerList.add(R.drawable.b6);
        stickerList.add(R.drawable.b7);
        stickerList.add(R.drawable.b8);
        stickerList.add(R.drawable.b9);
        stickerList.add(R.drawable.b10);

        stickerList.add(R.drawable.emoji_1);
        stickerList.add(R.drawable.emoji_2);
        stickerList.add(R.drawable.emoji_3);
        stickerList.add(R.drawable.emoji_4);
        stickerList.add(R.drawable.emoji_5);
        stickerList.add(R.drawable.emoji_6);
        stickerList.add(R.drawable.emoji_16);
        stickerList.add(R.drawable.emoji_17);
        stickerList.add(R.drawable.emoji_22);
        stickerList.add(R.drawable.emoji_23);
        stickerList.add(R.drawable.emoji_26);
        stickerList.add(R.drawable.emoji_28);

        stickerList.add(R.drawable.love1);
        stickerList.add(R.drawable.love2);
        stickerList.add(R.drawable.love3);
        stickerList.add(R.drawable.love4);
        stickerList.add(R.drawable.love5);
        stickerList.add(R.drawable.love6);
        stickerList.add(R.drawable.love7);
        stickerList.add(R.drawable.love8);
        stickerList.add(R.drawable.love9);
        stickerList.add(R.drawable.love10);
        stickerList.add(R.drawable.love11);
        stickerList.add(R.drawable.love12);
        stickerList.add(R.drawable.love13);


    }


    /**
     * Returns true when there is an active network that is connected or still connecting. The save
     * flow uses this to choose between loading an ad and saving right away.
     */
    public boolean isOnline() {
        ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        return (networkInfo != null && networkInfo.isConnectedOrConnecting());
    }


    /**
     * Starts the save flow by showing a non-cancelable loader. When online it loads the
     * interstitial ad, whose callbacks finish the save; when offline it waits one second and then
     * saves.
     */
    public void ShowProgressDialog() {
        ArcConfiguration configuration = new ArcConfiguration(this);

        ArcLoader.setConfiguration(configuration);
        // Making the loader non-cancelable stops back from dismissing it while the capture is
        // pending.
        ArcLoader.setCancelable(false);

        ArcLoader.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

            }
        });

        ArcLoader.show();

         if (isOnline()) {
            LoadFBAds();
        } else {
           // The Handler is created on the UI thread, so after 1000 ms the capture, the view
           // drawing and the activity start all run on the main thread.
           new Handler().postDelayed(new Runnable() {
               @Override
               public void run() {
                   HideProgressDialog();
                   // The capture happens after the loader is dismissed, and the trimmed bitmap is
                   // also kept in Glob.finalBitmap before it is written to disk.
                   Glob.finalBitmap = getbitmap(frame_main);
                   saveImage(Glob.finalBitmap);
                   startActivity(new Intent(Activity_Editingimage.this, ShareNewActivity.class));
               }
           },1000);

        }
    }

    public void HideProgressDialog() {
        ArcLoader.dismiss();
    }


    /**
     * Creates a Facebook interstitial with the placement id from R.string.fb_interstitial2 and
     * loads it. The save continues in onInterstitialDismissed after the ad has been shown, or in
     * onError when it cannot load.
     */
    public void LoadFBAds() {
        interstitialAdFB = new InterstitialAd(this, getResources().getString(R.string.fb_interstitial2));


        interstitialAdFB.setAdListener(new InterstitialAdListener() {

            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial ad displayed callback
                Log.e("TAG", "Interstitial ad displayed.");
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback
                Log.e("TAG", "Interstitial ad dismissed.");
                HideProgressDialog();
                // Runs the same capture, save and share steps as the offline path, once the user
                // closes the ad.
                Glob.finalBitmap = getbitmap(frame_main);
                saveImage(Glob.finalBitmap);
                startActivity(new Intent(Activity_Editingimage.this, ShareNewActivity.class));
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
                Log.e("TAG", "Interstitial ad failed to load: " + adError.getErrorMessage());
                // A failed load falls through to the same save, so the user still reaches
                // ShareNewActivity without an ad.
                HideProgressDialog();
                Glob.finalBitmap = getbitmap(frame_main);
                saveImage(Glob.finalBitmap);
                startActivity(new Intent(Activity_Editingimage.this, ShareNewActivity.class));
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed
                Log.d("TAG", "Interstitial ad is loaded and ready to be displayed!");
                // Only hides the loader and shows the ad; the save waits until
                // onInterstitialDismissed.
                HideProgressDialog();
                interstitialAdFB.show();
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
                Log.d("TAG", "Interstitial ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
                Log.d("TAG", "Interstitial ad impression logged!");
            }
        });

        interstitialAdFB.loadAd();
    }

    /**
     * Dialog for composing a text sticker. The user types into ET_text and styles the preview
     * TV_Text with font, size, texture, a random gradient, emboss or colours. On dailog_close the
     * preview frame FLText is captured as a bitmap and added to frame_main as a StickerView. As an
     * inner class, it stores its views in the outer activity's fields.
     */
    public class TextDailog extends Dialog implements android.view.View.OnClickListener {

        /**
         * The editing activity passed to the constructor; it supplies the context for FontFace,
         * the font adapter and the input-method service.
         */
        public Activity activity;

        public TextDailog(Activity activity) {

            super(activity);

            this.activity = activity;

        }

        /**
         * Runs when the dialog is first shown. It binds every view, fills the texture and font
         * lists, and attaches the style listeners.
         */
        @Override
        protected void onCreate(Bundle savedInstanceState) {

            super.onCreate(savedInstanceState);

            // Must come before setContentView, because window features cannot be requested once
            // content has been set.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            // Turns on app-wide support for vector drawables referenced from resources, which the
            // compat views in this layout rely on.
            AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);

            setContentView(R.layout.custom_dailog);

            ET_text = findViewById(R.id.ET_text);

            ll_Editlayer  =  findViewById(R.id.ll_Editlayer);
            ed_done = findViewById(R.id.ed_done);
            ed_done.setOnClickListener(this);

            TV_Text = findViewById(R.id.TV_Text);
            dailog_close = findViewById(R.id.dailog_close);
            colorpic = findViewById(R.id.colorpic);
            text_back_color = findViewById(R.id.text_back_color);
            dailog_close.setOnClickListener(this);
            colorpic.setOnClickListener(this);
            text_back_color.setOnClickListener(this);

            edittxt = findViewById(R.id.edittxt);
            edittxt.setOnClickListener(this);

            btn = findViewById(R.id.btn);

            mRG = findViewById(R.id.rg);

            FLText = findViewById(R.id.FLText);

            setdata = findViewById(R.id.setdata);
            imageView1 = findViewById(R.id.imageView1);

            opacity = findViewById(R.id.opacity);
            hlvTexture = findViewById(R.id.hlvTexture);
            // The close button, which turns the preview into a sticker, is visible from the moment
            // the dialog opens.
            dailog_close.setVisibility(View.VISIBLE);

            // Lists every file in the textture assets folder as a folder/name path, which serves
            // both as the adapter's entries and as the path for AssetManager.open.
            listTexture("textture");
            textureAdapter = new TextureAdapter(textureList, Activity_Editingimage.this);
            hlvTexture.setAdapter(textureAdapter);
            hlvTexture.setVisibility(View.VISIBLE);

            hlvTexture.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                    // Position 0 clears any shader instead of loading the first listed asset;
                    // setting the same text again makes TV_Text draw with the plain paint.
                    if (i == 0) {

                        TV_Text.getPaint().setShader(null);
                        TV_Text.setText(TV_Text.getText().toString());

                    } else {
                        AssetManager am = getAssets();
                        try {
                            // Other positions decode that asset and tile it across the text. If
                            // opening fails, the stack trace is printed and the text keeps its
                            // current shader.
                            InputStream is = am.open(textureList.get(i));
                            Bitmap bitmap = BitmapFactory.decodeStream(is);
                            is.close();

                            innerTexture(bitmap);

                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });

            // fontList must be filled before FontList_Adapter is created from it.
            setFontListForGrid();
            spinnerFont = findViewById(R.id.spinnerFont);
            adapterFont = new FontList_Adapter(activity, fontList, "Font");
            spinnerFont.setAdapter(adapterFont);
            spinnerFont.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    // Spinner positions 0 to 22 call the same FontFace methods in the same order
                    // as setFontListForGrid, so each entry applies the typeface it shows;
                    // positions past 22 change nothing, so keep both lists aligned when adding a
                    // font. The spinner reports its initial selection, so position 0's typeface is
                    // applied when the dialog opens.
                    if (i == 0) {
                        TV_Text.setTypeface(FontFace.f3(activity));
                    } else if (i == 1) {
                        TV_Text.setTypeface(FontFace.f4(activity));
                    } else if (i == 2) {
                        TV_Text.setTypeface(FontFace.f5(activity));
                    } else if (i == 3) {
                        TV_Text.setTypeface(FontFace.f6(activity));
                    } else if (i == 4) {
                        TV_Text.setTypeface(FontFace.f16(activity));
                    } else if (i == 5) {
                        TV_Text.setTypeface(FontFace.f18(activity));
                    } else if (i == 6) {
                        TV_Text.setTypeface(FontFace.f19(activity));
                    } else if (i == 7) {
                        TV_Text.setTypeface(FontFace.f20(activity));
                    } else if (i == 8) {
                        TV_Text.setTypeface(FontFace.f24(activity));
                    } else if (i == 9) {
                        TV_Text.setTypeface(FontFace.f26(activity));
                    } else if (i == 10) {
                        TV_Text.setTypeface(FontFace.f28(activity));
                    } else if (i == 11) {
                        TV_Text.setTypeface(FontFace.f29(activity));
                    } else if (i == 12) {
                        TV_Text.setTypeface(FontFace.f31(activity));
                    } else if (i == 13) {
                        TV_Text.setTypeface(FontFace.f32(activity));
                    } else if (i == 14) {
                        TV_Text.setTypeface(FontFace.f33(activity));
                    } else if (i == 15) {
                        TV_Text.setTypeface(FontFace.f34(activity));
                    } else if (i == 16) {
                        TV_Text.setTypeface(FontFace.f35(activity));
                    } else if (i == 17) {
                        TV_Text.setTypeface(FontFace.f36(activity));
                    } else if (i == 18) {
                        TV_Text.setTypeface(FontFace.f37(activity));
                    } else if (i == 19) {
                        TV_Text.setTypeface(FontFace.f38(activity));
                    } else if (i == 20) {
                        TV_Text.setTypeface(FontFace.f39(activity));
                    } else if (i == 21) {
                        TV_Text.setTypeface(FontFace.f40(activity));
                    } else if (i == 22) {
                        TV_Text.setTypeface(FontFace.f41(activity));
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });

            etData = TV_Text.getText().toString();

            size = findViewById(R.id.size);
            // The seekbar runs from 0 to 70 and starts at 30, matching textSize. setTextSize works
            // in sp, so progress 45 draws 45 sp text and 0 makes the text invisible.
            size.setMax(70);
            size.setProgress(30);
            size.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                    textSize = progress;
                    TV_Text.setTextSize(textSize);

                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }
            });

            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The gradient is sized to TV_Text's current width and height, so a 400x120
                    // view gives GradientManager a Point(400, 120).
                    mWidth = TV_Text.getWidth();
                    mHeight = TV_Text.getHeight();
                    Point point = new Point(mWidth, mHeight);
                    mGradientManager = new GradientManager(activity, point);
                    // nextInt(3) returns 0, 1 or 2: 0 picks a random linear gradient, 1 a radial
                    // one, and 2 falls through to the sweep gradient in the default branch.
                    switch (mRandom.nextInt(3)) {
                        case 0:
                            mShader = mGradientManager.getRandomLinearGradient();
                            // Each branch puts str, the last confirmed text, back into TV_Text
                            // before the shader is applied.
                            TV_Text.setText(str);
                            break;
                        case 1:
                            mShader = mGradientManager.getRandomRadialGradient();
                            TV_Text.setText(str);
                            break;
                        default:
                            mShader = mGradientManager.getRandomSweepGradient();
                            TV_Text.setText(str);
                            break;
                    }
                    // TV_Text is switched to a software layer before the shader goes onto its
                    // paint, in the same order as innerTexture.
                    TV_Text.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                    TV_Text.getPaint().setShader(mShader);
                }
            });


            // Normal removes the mask filter. Emboss and deboss each set an EmbossMaskFilter with
            // a direction vector, ambient 0.8 and blur radius 7; they differ in direction and in
            // specular value, 8 against 13.
            mRG.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup radioGroup, int id) {
                    if (id == R.id.rb_normal) {

                        TV_Text.getPaint().setMaskFilter(null);
                    } else if (id == R.id.rb_emboss) {

                        EmbossMaskFilter filter = new EmbossMaskFilter(new float[]{1, 5, 1}, .8f, 8, 7);
                        TV_Text.getPaint().setMaskFilter(filter);

                    } else if (id == R.id.rb_deboss) {

                        EmbossMaskFilter filter = new EmbossMaskFilter(new float[]{0, -1.0f, .5f}, .8f, 13, 7);
                        TV_Text.getPaint().setMaskFilter(filter);

                    }
                }
            });


            // imageView1 closes the dialog without creating a sticker; ed_done hides it once text
            // has been confirmed.
            imageView1.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    dismiss();


                }
            });
        }

        /**
         * Handles the dialog's own buttons: confirming the text, the text and background colour
         * pickers, closing with a sticker, and reopening the edit layer.
         */
        @Override
        public void onClick(View v) {

            int id = v.getId();
            switch (id) {
                case R.id.ed_done:
                    // Empty input puts an error on the field and leaves the edit layer open.
                    if ((ET_text.getText().toString().isEmpty())) {
                        ET_text.setError("Please Enter Text");
                    } else {
                        // On valid input the keyboard is hidden, the edit layer is swapped for the
                        // preview controls, and getDataText copies the text into TV_Text and str.
                        InputMethodManager imm = (InputMethodManager) activity
                                .getSystemService(Activity.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(ed_done.getWindowToken(), 0);
                        ll_Editlayer.setVisibility(View.GONE);
                        dailog_close.setVisibility(View.VISIBLE);
                        imageView1.setVisibility(View.GONE);
                        setdata.setVisibility(View.VISIBLE);
                        getDataText();
                    }

                    break;

                case R.id.colorpic:
                    // Both colour pickers open only when TV_Text already has text; otherwise a
                    // long toast asks for text first.
                    if (TV_Text.getText().toString().isEmpty()) {
                        Toast.makeText(activity, "Text Is Not Found, Please Insert Text First.", Toast.LENGTH_LONG).show();
                    } else {
                        textColorDialog();
                    }


                    break;

                case R.id.text_back_color:
                    if (TV_Text.getText().toString().isEmpty()) {
                        Toast.makeText(activity, "Text Is Not Found, Please Insert Text First.", Toast.LENGTH_LONG).show();
                    } else {
                        backgroundColorDialog();
                    }

                    break;
                case R.id.dailog_close:

                    // FLText is captured at its current size and trimmed to its visible pixels
                    // before addTextSticker wraps it. The dialog is dismissed only after the
                    // sticker is on frame_main.
                    finalBitmapText = getbitmap(FLText);
                    addTextSticker();
                    dismiss();
                    break;
                case R.id.edittxt:
                    // Reopens the input layer and hides the close button and the preview controls,
                    // so the text can be typed again.
                    ll_Editlayer.setVisibility(View.VISIBLE);
                    dailog_close.setVisibility(View.GONE);
                    setdata.setVisibility(View.GONE);


                    break;
                default:
                    break;


            }
        }

        /**
         * Builds textureList from the names AssetManager.list returns for folderName, each
         * prefixed with the folder and a slash. An IOException is printed and leaves the list with
         * whatever was added before it.
         */
        private void listTexture(String folderName) {
            textureList = new ArrayList<>();

            AssetManager assetManager = getResources().getAssets();
            try {
                String files[] = assetManager.list(folderName);
                if (files != null) {
                    for (int i = 0; i < files.length; i++) {
                        textureList.add(folderName + "/" + files[i]);
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

        }

        /**
         * Wraps the bitmap in a BitmapShader that repeats in both directions, so a texture smaller
         * than the text is tiled across every glyph. The shader is drawn instead of the paint
         * colour until it is cleared.
         */
        private void innerTexture(Bitmap bmp) {
            Shader innerTexture = new BitmapShader(bmp, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
            TV_Text.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            TV_Text.getPaint().setShader(innerTexture);
        }

        /**
         * Copies the typed text into both str and TV_Text, then clears ET_text so the next edit
         * starts empty.
         */
        private void getDataText() {

            str = ET_text.getText().toString();
            TV_Text.setText(ET_text.getText().toString());
            ET_text.getText().clear();

        }

        /**
         * Opens a circular colour wheel with density 12 and a hex input field. Pressing ok clears
         * TV_Text's mask filter and shader and sets the chosen colour as its background.
         */
        private void backgroundColorDialog() {

            ColorPickerDialogBuilder
                    .with(Activity_Editingimage.this)
                    .wheelType(ColorPickerView.WHEEL_TYPE.CIRCLE)
                    .density(12)
                    .setOnColorSelectedListener(new OnColorSelectedListener() {
                        @Override
                        public void onColorSelected(int selectedColor) {
                        }
                    })
                    .setPositiveButton("ok", new ColorPickerClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {
                            TV_Text.getPaint().setMaskFilter(null);
                            TV_Text.getPaint().setShader(null);

                            TV_Text.setBackgroundColor(selectedColor);

                            // Collects every non-null colour into a "Color List:" string with one
                            // upper-case hex value per line; for example, -16711936 becomes
                            // #FF00FF00.
                            StringBuilder stringBuilder = null;
                            if (allColors != null) {
                                for (Integer color : allColors) {
                                    if (color != null) {
                                        if (stringBuilder == null) {
                                            stringBuilder = new StringBuilder("Color List:");
                                        }
                                        stringBuilder.append("\r\n#" + Integer.toHexString(color).toUpperCase());
                                    }
                                }
                            }

                        }
                    })
                    .setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    })
                    .showColorEdit(true)
                    .setColorEditTextColor(getResources().getColor(R.color.colorPrimary))
                    .build()
                    .show();

        }

        /**
         * Uses the same picker setup as backgroundColorDialog, but pressing ok sets the text
         * colour instead.
         */
        private void textColorDialog() {

            ColorPickerDialogBuilder
                    .with(Activity_Editingimage.this)
                    .wheelType(ColorPickerView.WHEEL_TYPE.CIRCLE)
                    .density(12)
                    .setOnColorSelectedListener(new OnColorSelectedListener() {
                        @Override
                        public void onColorSelected(int selectedColor) {

                        }
                    })
                    .setPositiveButton("ok", new ColorPickerClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {

                            TV_Text.getPaint().setMaskFilter(null);
                            // The shader is cleared first because a paint shader is drawn in place
                            // of the paint colour, so an active gradient or texture would hide the
                            // new colour.
                            TV_Text.getPaint().setShader(null);

                            TV_Text.setTextColor(selectedColor);

                            // Builds the same hex colour list as the background picker, one
                            // upper-case value per non-null colour.
                            StringBuilder stringBuilder = null;
                            if (allColors != null) {
                                for (Integer color : allColors) {
                                    if (color != null) {
                                        if (stringBuilder == null) {
                                            stringBuilder = new StringBuilder("Color List:");
                                        }
                                        stringBuilder.append("\r\n#" + Integer.toHexString(color).toUpperCase());
                                    }
                                }
                            }

                        }
                    })
                    .setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    })
                    .showColorEdit(true)
                    .setColorEditTextColor(getResources().getColor(R.color.colorPrimary))
                    .build()
                    .show();
        }

        /**
         * Wraps finalBitmapText in a StickerView with the same delete, edit and bring-to-front
         * handlers as image stickers, adds it full size to frame_main, and selects it.
         */
        private void addTextSticker() {
            final StickerView sticker = new StickerView(Activity_Editingimage.this);
            // finalBitmapText is null when FLText had no visible pixels, because the trim returns
            // null in that case.
            sticker.setBitmap(finalBitmapText);
            sticker.setOperationListener(new StickerView.OperationListener() {
                @Override
                public void onDeleteClick() {
                    mViews.remove(sticker);
                    frame_main.removeView(sticker);
                }

                @Override
                public void onEdit(StickerView stickerView) {
                    mCurrentView.setInEdit(false);
                    mCurrentView = stickerView;
                    mCurrentView.setInEdit(true);
                }

                @Override
                public void onTop(StickerView stickerView) {
                    // Same reordering as for image stickers: the sticker moves to the end of
                    // mViews unless it is already last.
                    int position = mViews.indexOf(stickerView);
                    if (position == mViews.size() - 1) {
                        return;
                    }
                    StickerView stickerTemp = (StickerView) mViews.remove(position);
                    mViews.add(mViews.size(), stickerTemp);
                }
            });

            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
            frame_main.addView(sticker, lp);
            mViews.add(sticker);
            setCurrentEdit(sticker);
        }

        /**
         * Same single-selection rule as the sticker gallery: the previous sticker leaves edit mode
         * before the new one enters it.
         */
        private void setCurrentEdit(StickerView stickerView) {
            if (mCurrentView != null) {
                mCurrentView.setInEdit(false);
            }
            mCurrentView = stickerView;
            stickerView.setInEdit(true);
        }

        /**
         * Same bounds scan as the activity's CropBitmapTransparency. Because this one is declared
         * in the dialog, calls made inside the dialog resolve to it.
         */
        Bitmap CropBitmapTransparency(Bitmap sourceBitmap) {
            int minX = sourceBitmap.getWidth();
            int minY = sourceBitmap.getHeight();
            int maxX = -1;
            int maxY = -1;
            for (int y = 0; y < sourceBitmap.getHeight(); y++) {
                for (int x = 0; x < sourceBitmap.getWidth(); x++) {
                    int alpha = (sourceBitmap.getPixel(x, y) >> 24) & 255;
                    if (alpha > 0)   // pixel is not 100% transparent
                    {
                        if (x < minX)
                            minX = x;
                        if (x > maxX)
                            maxX = x;
                        if (y < minY)
                            minY = y;
                        if (y > maxY)
                            maxY = y;
                    }
                }
            }
            if ((maxX < minX) || (maxY < minY))
                return null; // Bitmap is entirely transparent

            // creating bitMap object with cropped size
            return Bitmap.createBitmap(sourceBitmap, minX, minY, (maxX - minX) + 1, (maxY - minY) + 1);
        }

        /**
         * Draws the given view, here FLText, into an ARGB_8888 bitmap and trims it. The view must
         * already be laid out with nonzero width and height.
         */
        private Bitmap getbitmap(View v) {
            Bitmap bitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas c = new Canvas(bitmap);
            v.draw(c);
            return CropBitmapTransparency(bitmap);

        }

        /**
         * Loads the 23 typefaces through FontFace with the application context, in the order the
         * spinner positions expect.
         */
        private void setFontListForGrid() {
            fontList = new ArrayList<>();
            fontList.add(FontFace.f3(getApplicationContext()));
            fontList.add(FontFace.f4(getApplicationContext()));
            fontList.add(FontFace.f5(getApplicationContext()));
            fontList.add(FontFace.f6(getApplicationContext()));
            fontList.add(FontFace.f16(getApplicationContext()));
            fontList.add(FontFace.f18(getApplicationContext()));
            fontList.add(FontFace.f19(getApplicationContext()));
            fontList.add(FontFace.f20(getApplicationContext()));
            fontList.add(FontFace.f24(getApplicationContext()));
            fontList.add(FontFace.f26(getApplicationContext()));
            fontList.add(FontFace.f28(getApplicationContext()));
            fontList.add(FontFace.f29(getApplicationContext()));
            fontList.add(FontFace.f31(getApplicationContext()));
            fontList.add(FontFace.f32(getApplicationContext()));
            fontList.add(FontFace.f33(getApplicationContext()));
            fontList.add(FontFace.f34(getApplicationContext()));
            fontList.add(FontFace.f35(getApplicationContext()));
            fontList.add(FontFace.f36(getApplicationContext()));
            fontList.add(FontFace.f37(getApplicationContext()));
            fontList.add(FontFace.f38(getApplicationContext()));
            fontList.add(FontFace.f39(getApplicationContext()));
            fontList.add(FontFace.f40(getApplicationContext()));
            fontList.add(FontFace.f41(getApplicationContext()));

        }

    }
}
