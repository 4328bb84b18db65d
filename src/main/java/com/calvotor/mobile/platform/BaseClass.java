/*
 * Drawing surface that runs a fixed-delay game loop on its own thread: the constructor measures
 * the display, picks a scaling mode, calls the subclass's initData and starts the thread, whose
 * run loop sleeps SLEEP_TIME_FRAME, calls logic, then drawAll. Except on a 480x320 display,
 * subclasses paint into an 854x480 offscreen bitmap that drawAll scales by screen height and
 * centers; on 480x320 they paint straight onto the screen. Helpers cover anchored and transformed
 * bitmap drawing, a two-key soft bar drawn from one sprite sheet, asset and private-file loading,
 * and parsing of value lists from a bundled data asset.
 */
package com.calvotor.mobile.platform;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

/**
 * @description 类描述:设定一些资源图片,内容资源的加载,背景的适配缩放
 * @descritpion Class: loads asset images and content data and scales the background to the screen.
 */
public abstract class BaseClass extends SurfaceView implements SurfaceHolder.Callback, Runnable {
	/**
	 * Anchor: horizontal center.
	 */
	protected static final int HCENTER = 1;
	/**
	 * Anchor: vertical center.
	 */
	protected static final int VCENTER = 2;
	/**
	 * Anchor: left side.
	 */
	protected static final int LEFT = 4;
	/**
	 * Anchor: right side.
	 */
	protected static final int RIGHT = 8;
	/**
	 * Anchor: top side.
	 */
	protected static final int TOP = 16;
	/**
	 * Anchor: bottom side.
	 */
	protected static final int BOTTOM = 32;
	/**
	 * Do not transform.
	 */
	protected static final int TRANS_NONE = 0;
	/**
	 * Rotate 180 degrees
	 */
	protected static final int TRANS_ROT180 = 3;
	/**
	 * Mirror in the left-right direction
	 */
	protected static final int TRANS_MIRROR = 2;
	/**
	 * Mirror in the left-right direction, then rotate 180 degrees
	 */
	protected static final int TRANS_MIRROR_ROT180 = 1;
	/**
	 * Mirror in the left-right direction, then rotate 270 degrees
	 */
	protected static final int TRANS_MIRROR_ROT270 = 4;
	/**
	 * Rotate 270 degrees
	 */
	protected static final int TRANS_ROT270 = 6;
	/**
	 * Rotate 90 degrees
	 */
	protected static final int TRANS_ROT90 = 5;
	/**
	 * Mirror in the left-right direction, then rotate 90 degrees
	 */
	protected static final int TRANS_MIRROR_ROT90 = 7;

	/**
	 * Display time per logo.
	 */
	protected static final int PER_LOGO_TIME = 3000;
	/**
	 * Sleep time between frames, in milliseconds.
	 */
	protected int SLEEP_TIME_FRAME = 100;
	/**
	 * Text size applied when drawAll lazily creates the shared Paint; changing it after the first
	 * frame has no effect.
	 */
	protected int FONT_SIZE = 30;
	/**
	 * Volatile so that a write from any thread is seen by the run loop, which checks it once per
	 * frame.
	 */
	protected volatile boolean mIsExit = false;

	protected SurfaceHolder holder;
	protected Paint paint;
	protected Activity activity;
	private Canvas screenCanvas;
	private Canvas bitmapBgCanvas;

	protected Bitmap softKeyImg;

	public BaseClass(Context context) {
		super(context);

		// The view must be created with an Activity; any other Context fails this cast.
		this.activity = (Activity) context;
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);

		SCREEN_W = dm.widthPixels; 
		SCREEN_H = dm.heightPixels;

		// 480x320 in either orientation is treated as the native size and is drawn unscaled.
		if((SCREEN_W==480 && SCREEN_H==320) || (SCREEN_W==320 && SCREEN_H==480)){
			IS_SCREEN_480_320_SIZE = true;
			IS_NEED_SCALE_FULL_SCREEN = false;	//在480*320机器上无需进行缩放
		}
		else{
			IS_SCREEN_480_320_SIZE = false;
		}

		//针对非480*320机器进行背景缩放并居中调整
		if(IS_NEED_SCALE_FULL_SCREEN){
			// Keep the real pixel size, then switch SCREEN_W/SCREEN_H to the 854x480 logical size
			// that subclasses draw in; CURRENT_SCREEN_H must be set before setBgCanvasSize, which
			// derives scaleSize from it.
			CURRENT_SCREEN_W = SCREEN_W;
			CURRENT_SCREEN_H = SCREEN_H;
			SCREEN_W = (int)ORIGINAL_WIDTH_SIZE;
			SCREEN_H = (int)ORIGINAL_HEIGHT_SIZE;
			this.setBgCanvasSize((int)ORIGINAL_WIDTH_SIZE, (int)ORIGINAL_HEIGHT_SIZE);
		}	

		println("Standard scaleSize="+scaleSize);
		println("IS_SCREEN_480_320_SIZE="+IS_SCREEN_480_320_SIZE);
		println("IS_NEED_SCALE_FULL_SCREEN="+IS_NEED_SCALE_FULL_SCREEN);
		println("onSizeChanged CURRENT_SCREEN_W="+CURRENT_SCREEN_W);
		println("onSizeChanged CURRENT_SCREEN_H="+CURRENT_SCREEN_H);
		println("Standard SCREEN_W="+SCREEN_W);
		println("Standard SCREEN_H="+SCREEN_H);

		holder = this.getHolder();
		holder.addCallback(this);
		// initData runs here, inside the superclass constructor, before the subclass's own field
		// initializers and constructor body; a value it stores in a field that has an initializer
		// is overwritten afterwards.
		this.initData();

		// The loop starts as soon as the view is built, before the surface exists; drawAll skips
		// frames until lockCanvas returns a canvas.
		Thread thread = new Thread(this);
		thread.start();
	}

	protected boolean IS_NEED_SCALE_FULL_SCREEN = true;
	protected boolean IS_SCREEN_480_320_SIZE = false;
	protected int SCREEN_W;
	protected int SCREEN_H;
	protected static final float ORIGINAL_WIDTH_SIZE = 854;//对应的机器分辨率为854*480
	protected static final float ORIGINAL_HEIGHT_SIZE = 480;

	protected static final float BITMAP_BG_WIDTH_SIZE = 854;

	/**
	 * Stays 1 when no scaling is needed; otherwise it is real height over 480, e.g. 720 / 480 =
	 * 1.5.
	 */
	protected float scaleSize = 1;
	protected Bitmap bitmapBg;

	protected void setBgCanvasSize(int width, int height) {
		bitmapBg = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		// Scale comes from height alone, so the scaled width may overflow or fall short of the
		// screen, and drawAll centers it.
		scaleSize = CURRENT_SCREEN_H / ORIGINAL_HEIGHT_SIZE;
		bitmapBgCanvas = new Canvas(bitmapBg);
	}

	/**
	 * Real display size, set only in scaled mode; both stay zero on 480x320 displays.
	 */
	protected int CURRENT_SCREEN_W,CURRENT_SCREEN_H;

	/**
	 * @description Draw all the things.
	 */
	protected void drawAll() {

		// Paint is created on the first frame, on the loop thread, and shared by drawImage,
		// drawRegion and subclasses.
		if(paint == null){
			paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
			paint.setTextSize(FONT_SIZE);
		}
		screenCanvas = holder.lockCanvas();
		if(screenCanvas != null) {
			if(IS_NEED_SCALE_FULL_SCREEN) {
				this.paint(bitmapBgCanvas);
				// Centers the scaled bitmap; e.g. on 1280x720, scaleSize 1.5 gives 1281x720, so dx
				// = -0.5 and dy = 0; on 800x480, dx = (800 - 854) / 2 = -27, cropping 27 pixels on
				// each side.
				float dx = (CURRENT_SCREEN_W-(bitmapBg.getWidth()*scaleSize))/2;
				float dy = (CURRENT_SCREEN_H-(bitmapBg.getHeight()*scaleSize))/2;
				screenCanvas.translate(dx, dy);
				screenCanvas.drawBitmap(this.bitmapBg,
						new Rect(0, 0, bitmapBg.getWidth(), bitmapBg.getHeight()),
						new RectF(0, 0, bitmapBg.getWidth()*scaleSize, bitmapBg.getHeight()*scaleSize),
						paint);
			}else {
				this.paint(screenCanvas);
			}	
			holder.unlockCanvasAndPost(screenCanvas);
		}
	}

	/**
	 * @description Initialize game on all the content.
	 */
	protected abstract void initData();

	/**
	 * @description Only logic operation in here,such as add(SCORE)
	 */
	protected abstract void logic();

	/**
	 * @description paint some pictures on screen.
	 * @param Canvas screen Canvas object
	 * @see logic
	 */
	protected abstract void paint(Canvas screen);

	public void run() {
		mIsExit = false;
		while (!mIsExit) {
			try {
				// Fixed sleep before each frame, so the frame period is SLEEP_TIME_FRAME plus the
				// time logic and drawing take; an interrupt only cuts the sleep short.
				Thread.sleep(SLEEP_TIME_FRAME);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			logic();
			drawAll();
		}
	}

	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {

	}

	public void surfaceCreated(SurfaceHolder holder) {

	}

	public void surfaceDestroyed(SurfaceHolder holder) {

	}

	/**
	 * Stops the loop after its current frame and finishes the host activity.
	 */
	protected void close(boolean isFinish){
		mIsExit = true;
		activity.finish();
	}

	/**
	 * @description Determines whether the touch point lies in the area of the key.
	 * @param px
	 * <br>x coordinate of the touch point
	 * @param py
	 * <br>y coordinate of the touch point
	 * @param ax
	 * <br>the x coordinate of the key area
	 * @param ay
	 * <br>the y coordinate of the key area
	 * @param aw
	 * <br>the width of the key
	 * @param ah
	 * <br>the height of the key
	 */
	protected boolean pointerInArea(int px,int py, int ax,int ay,int aw,int ah){
		// Bounds are inclusive on both ends, so an area of width aw accepts aw + 1 x values; e.g.
		// ax 0, aw 10 accepts 0 through 10.
		return(px >= ax && px <= ax+aw && py >= ay && py <= ay+ah);
	}

	protected void initSoftImage() {
		// Loaded once; if loading yields null, it is retried on the next call.
		if(softKeyImg == null){
			try {
				softKeyImg = this.createImage("/standard/soft.png");
			} catch (Exception e) {
				println("softKey image load err = [/standard/soft.png]");
				e.printStackTrace();
			}
		}
	}

	/**
	 * Left and right soft-key values, each one of the SOFT_ constants, used to pick a band of the
	 * soft-key sprite sheet.
	 */
	protected int[] softValue = new int[2];
	protected static final int SOFT_KEY_HEIGHT = 48;
	protected static final int SOFT_NULL = 0;
	protected static final int SOFT_YES = 1;
	protected static final int SOFT_NO = 2;
	protected static final int SOFT_OK = 3;
	protected static final int SOFT_EXIT = 4;

	/**
	 * @description Set the value of the soft key.
	 * @param lValue
	 * <br>The left soft key value must be selected in
	 * <br>{SOFT_NULL SOFT_YES SOFT_NO SOFT_OK SOFT_EXIT}
	 * @param rValue
	 * <br>The right soft key value must be selected in 
	 * <br>{SOFT_NULL SOFT_YES SOFT_NO SOFT_OK SOFT_EXIT}
	 */
	protected void setSoftValue(int lValue,int rValue){
		softValue[0] = lValue;
		softValue[1] = rValue;
	}
	protected void drawSoft(Canvas screen){
		this.initSoftImage();
		if(softKeyImg != null){
			// Clip to the bottom 48-pixel strip so only one band of the sprite sheet shows for
			// each key.
			this.setClip(screen, 0, SCREEN_H - SOFT_KEY_HEIGHT, SCREEN_W, SOFT_KEY_HEIGHT);

			// Shifting the sheet up by value * 48 puts band value - 1 into the strip; e.g.
			// SCREEN_H 480 and SOFT_OK (3) put the sheet top at 336, showing sheet rows 96 to 144.
			// SOFT_NULL places the sheet below the strip, so nothing shows.
			this.drawImage(screen, softKeyImg,
					0, SCREEN_H - softValue[0] * SOFT_KEY_HEIGHT, LEFT|TOP);

			this.drawImage(screen, softKeyImg,
					SCREEN_W, SCREEN_H - softValue[1] * SOFT_KEY_HEIGHT, RIGHT|TOP);

			// setClip uses REPLACE, so this widens the clip back to the full screen rather than
			// intersecting with the strip.
			this.setClip(screen, 0, 0, SCREEN_W, SCREEN_H);
		}
	}

	/**
	 * Height of each soft key's touch zone, taller than the 48-pixel drawn strip.
	 */
	protected int TOUCH_SK_H = 80;					//虚拟按键触屏有效区域高
	/**
	 * Set by touch handling and read and cleared by logic on the loop thread.
	 */
	protected boolean SOFTKEY_LEFT_PRESS_DOWN = false;
	protected boolean SOFTKEY_LEFT_PRESS_UP = false;
	protected boolean SOFTKEY_RIGHT_PRESS_DOWN = false;
	protected boolean SOFTKEY_RIGHT_PRESS_UP = false;

	protected void resetSoftState(){
		this.SOFTKEY_LEFT_PRESS_UP = false;
		this.SOFTKEY_LEFT_PRESS_DOWN = false;
		this.SOFTKEY_RIGHT_PRESS_UP = false;
		this.SOFTKEY_RIGHT_PRESS_DOWN = false;
	}

	/**
	 * @param String path - a leading "/" is stripped
	 * @return Image object
	 * @description load image form assets file.
	 */
	protected Bitmap createImage(String path){
		InputStream is = null;
		Bitmap b = null;
		// Asset paths are relative, so a leading slash is dropped; the result is null if the asset
		// cannot be opened, and decodeStream may also return null.
		try{
			is = activity.getAssets().open(path.startsWith("/")?path.substring(1):path);
			b = BitmapFactory.decodeStream(is);
			is.close();
		}catch(IOException e){
			this.println("err --- path:"+path+",is="+is+",b"+b);
			e.printStackTrace();
		}
		return b;
	}

	protected String getLocalData(){
		String localData = null;
		try {
			InputStream inStream = activity.getAssets().open("standard/pageinfo.dat");
			// Buffer sized by available(); the loop reads until it is full or the stream ends. The
			// result is null on an I/O failure.
			byte[] localByte = new byte[inStream.available()];
			int offset = 0, count;
			while(offset<localByte.length && (count=inStream.read(localByte,offset,localByte.length-offset))!=-1)offset+=count;
			localData = new String(localByte,"UTF-8");
			inStream.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return localData;
	}

	/**
	 * Finds the first occurrence of target, skips it and the one separator character after it,
	 * then splits on '|' up to the next ';'. E.g. "KEY=a|b;" with target "KEY" gives {"a","b"}.
	 * Text after the last '|' is dropped when no ';' follows; if target is absent, indexOf gives
	 * -1 and scanning starts at index target.length().
	 */
	protected String[] getTargeData(String data,String target){
		Vector<String> temp = new Vector<String>();
		int begin = 0;
		begin = data.indexOf(target);
		begin = begin + target.length() + 1;
		int z = 0;
		for(z = begin ; z < data.length() ; z++){
			/**
			 * 遇到|符号,添加新的记录
			 */
			if(data.substring(z,z+1).equals("|")){
				temp.add(data.substring(begin,z));
				begin = z + 1;
			}
			/**
			 * 遇到;符号,结束添加
			 */
			if(data.substring(z, z + 1).equals(";")){
				temp.add(data.substring(begin, z));
				break;
			}
		}
		String[] returnValue = new String[temp.size()];
		for(z = 0 ; z < temp.size() ; z++){
			returnValue[z] = temp.get(z);
		}
		return returnValue;
	}

	protected Matrix mMatrix = new Matrix();

	/**
	 * Draws the width x height region of img that starts at (x_src, y_src), transformed, with its
	 * anchor point at (x_dest, y_dest); anchor 0 means TOP|LEFT.
	 */
	protected void drawRegion(Canvas screen,Bitmap img, int x_src, int y_src, int width, int height,int transform,int x_dest, int y_dest, int anchor){
		mMatrix.reset();
		int newX = 0;
		int newY = 0;
		int drawWidth = width;
		int drawHeight = height;
		// Each case builds the matrix and picks an offset that moves the transformed region's
		// corner to the destination origin; the 90 and 270 degree cases swap the drawn width and
		// height. E.g. TRANS_ROT180 with region (16, 0, 32, 32) drawn at (100, 50): the
		// translation is (148, 82), so source pixel (48, 32) lands on (100, 50) and (16, 0) on
		// (132, 82).
		switch (transform) {
		case TRANS_NONE:
			newX = -x_src;
			newY = -y_src;
			break;
		case TRANS_MIRROR_ROT180:
			mMatrix.preScale(-1, 1);
			mMatrix.preRotate(-180);
			newX = -x_src;
			newY = y_src + drawHeight;
			break;
		case TRANS_MIRROR:
			mMatrix.preScale(-1, 1);
			newX = drawWidth + x_src;
			newY = -y_src;
			break;
		case TRANS_ROT180:
			mMatrix.preRotate(180);
			newX = drawWidth + x_src;
			newY = drawHeight + y_src;
			break;
		case TRANS_MIRROR_ROT270:
			mMatrix.preScale(-1, 1);
			mMatrix.preRotate(-270);
			drawWidth = height;
			drawHeight = width;
			newX = -y_src;
			newY = -x_src;
			break;
		case TRANS_ROT90:
			mMatrix.preRotate(90);
			drawWidth = height;
			drawHeight = width;
			newX = y_src + drawWidth;
			newY = -x_src;
			break;
		case TRANS_ROT270:
			mMatrix.preRotate(270);
			drawWidth = height;
			drawHeight = width;
			newX = -y_src;
			newY = x_src + drawHeight;
			break;
		case TRANS_MIRROR_ROT90:
			mMatrix.preScale(-1, 1);
			mMatrix.preRotate(-90);
			drawWidth = height;
			drawHeight = width;
			newX = y_src + drawWidth;
			newY = x_src + drawHeight;
			break;
		}

		if(anchor == 0)anchor = TOP|LEFT;

		// BOTTOM wins over VCENTER and RIGHT over HCENTER here, while drawImage checks the
		// centering bits first.
		if((anchor & BOTTOM)!=0){
			y_dest -= drawHeight;
		}else if((anchor & VCENTER)!=0){
			y_dest -= drawHeight >>> 1;
		}
		if((anchor & RIGHT)!=0){
			x_dest -= drawWidth;
		}else if((anchor & HCENTER)!=0){
			x_dest -= drawWidth >>> 1;
		}

		// save/restore keeps the clip and translation from leaking into later drawing.
		screen.save();
		screen.clipRect(x_dest, y_dest, x_dest+drawWidth, y_dest+drawHeight);
		screen.translate(x_dest+newX, y_dest+newY);
		screen.drawBitmap(img, mMatrix, paint);
		screen.restore();
	}

	protected void drawImage(Canvas g, Bitmap img, int x, int y, int anchor){
		if((anchor & HCENTER)!=0){
			x -= img.getWidth()>>1;
		}else if((anchor & RIGHT)!=0){
			x -= img.getWidth();
		}
		if((anchor & VCENTER)!=0){
			y -= img.getHeight()>>1;
		}else if((anchor & BOTTOM)!=0){
			y -= img.getHeight();
		}
		// A null canvas skips only the draw; the anchor offsets are still computed.
		if(g!=null){
			g.drawBitmap(img, x, y, paint);
		}
	}

	protected void setClip(Canvas g, int x, int y, int w, int h){
		if(g!=null){
			g.clipRect(x, y, x+w, y+h,Region.Op.REPLACE);
		}
	}

	protected void save(String filename,String content){
		try {
			// Writes to app-private storage, replacing any existing file; content is encoded with
			// the platform default charset.
			FileOutputStream outputStream = activity.openFileOutput(filename, Context.MODE_PRIVATE);
			outputStream.write(content.getBytes());
			outputStream.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	protected String load(String filename){
		// Returns an empty string when the file is missing or reading fails.
		String string = "";
		try {
			FileInputStream inputStream = activity.openFileInput(filename);
			byte[] bytes = new byte[inputStream.available()];
			int offset = 0, count;
			while(offset<bytes.length && (count=inputStream.read(bytes,offset,bytes.length-offset))!=-1)offset+=count;
			// Decoded with the platform default charset, matching save.
			string = new String(bytes);
			inputStream.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return string;
	}

	protected void println(String msg){
		System.out.println(msg);
	}
}
