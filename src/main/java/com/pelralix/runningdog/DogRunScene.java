/*
 * Draws an animated scene of a dog running on scrolling ground under a day or night sky, with
 * optional rain, thunder, snow or fog. The base class calls prepare to advance state and drawFrame
 * to paint. rebuild, onLayoutChanged and onDrawModeChanged recreate sprites when resources, the
 * layout mode or the draw mode change. Cloud, bird and star positions live in parallel arrays
 * sized from the shared SceneSettings quantities. The update methods catch index errors and
 * reallocate those arrays when a quantity changes. A layoutMode of 1 builds the day set (sun,
 * clouds, birds), and any other value builds the night set (moon, meteor, stars).
 */
package com.pelralix.runningdog;

import android.graphics.Canvas;

import app.settings.async.SceneView;
import wallpaper.engine.WallpaperHost;
import wallpaper.engine.Anchor;
import app.sprite.BitmapSprite;
import app.sprite.SpriteSheet;

public class DogRunScene extends SceneView {

	// 场景专用设置
	private SceneSettings settings = SceneSettings.getInstance(context);

	// 背景图像
	private BitmapSprite background;

	// 太阳
	private BitmapSprite sun;

	// 云块
	private BitmapSprite cloud;

	// 鸟1
	private BitmapSprite bird1;
	// 鸟2
	private BitmapSprite bird2;
	// 鸟3
	private BitmapSprite bird3;
	// 鸟4
	private BitmapSprite bird4;

	// 月亮
	private BitmapSprite moon;

	// 流星
	private BitmapSprite meteor;

	// 星星（亮）
	private BitmapSprite star1;

	// 星星（暗）
	private BitmapSprite star2;

	// 下雨
	private BitmapSprite rain;

	// 下雪
	private BitmapSprite snow;

	// 雷电
	private BitmapSprite thunder;

	// 雾
	private BitmapSprite fog;

	// 地板
	private BitmapSprite ground;

	// 小狗
	private SpriteSheet dogSprite;

	// 记录云的位置
	private float[] cloudX;
	/**
	 * Indexed per cloud. The length is the cloudQty current when initClouds last ran, which can
	 * lag behind the setting.
	 */
	private float[] cloudY;

	// 记录云的移动速度
	private float[] cloudSpeeds;
	// 记录上次使用的云块速度，用于判断速度是否改变
	private float lastCloudSpeed;

	// 记录鸟的位置
	private float[] birdX;
	/**
	 * Per-bird state. A frame count reset to 0 restarts that bird's image cycle.
	 */
	private float[] birdY;
	// 记录鸟的帧
	private int[] birdFrames;

	// 记录流星的位置
	private float meteorX;
	private float meteorY;

	// 记录星星的位置
	private float[] starX;
	private float[] starY;
	// 记录星星的帧
	private int[] starFrames;

	// 画鸟
	private void drawBirds(Canvas canvas){
		// One set of four bird sprites is shared by all birds. Each bird moves all four to its own
		// position and draws them, and the visibility flags choose which image shows.
		if(layoutMode == 1){
			for (int i = 0; i < settings.birdQty; i++) {
				// Each bird's image is picked from its frame count. With birdCycle 8, frame 13 gives
				// 13 % 8 = 5 and 5 / 4 = 1, which shows bird2. Frames 0 to 3 of each cycle give 0
				// and frames 4 to 7 give 1.
				int index = (birdFrames[i] % settings.birdCycle) / settings.birdFramesPerImage;
				bird1.setVisible(index == 0);
				bird2.setVisible(index == 1);
				bird3.setVisible(index == 2);
				bird4.setVisible(index == 4);
				bird1.setPosition(birdX[i], birdY[i]);
				bird1.draw(canvas);
				bird2.setPosition(birdX[i], birdY[i]);
				bird2.draw(canvas);
				bird3.setPosition(birdX[i], birdY[i]);
				bird3.draw(canvas);
				bird4.setPosition(birdX[i], birdY[i]);
				bird4.draw(canvas);
			}
		}
	}

	// 画云块
	private void drawClouds(Canvas canvas){
		// The loop bound is the current cloudQty, so a setting larger than the arrays throws here.
		// drawFrame catches that and rebuilds.
		for (int i = 0; i < settings.cloudQty; i++) {
			cloud.setPosition(cloudX[i], cloudY[i]);
			cloud.draw(canvas);
		}
	}

	// 画天空，每一帧都要显示
	private void drawSky(Canvas canvas){
		background.draw(canvas);
		// Sky decorations appear only when drawMode is 2. In every other mode only the background
		// is drawn here, and drawFrame adds weather on top.
		if(drawMode == 2){
			if(layoutMode == 1){
				// 白天
				if(settings.showSun){
					sun.draw(canvas);
				}
				// 画云块
				drawClouds(canvas);
			} else {
				// 画星星
				drawStars(canvas);
				if(settings.showMoon){
					moon.draw(canvas);
				}
				if(settings.showMeteor){
					meteor.setPosition(meteorX, meteorY);
					meteor.draw(canvas);
				}
			}
		}
	}

	// 画星星
	private void drawStars(Canvas canvas){
		for (int i = 0; i < settings.starQty; i++) {
			// Each star is bright for frame values 0 to 16 of a 20-frame cycle and dim for 17 to
			// 19. For example, frame 37 gives 37 % 20 = 17, which is above 16, so star2 shows.
			star1.setVisible(starFrames[i] % settings.starCycle <= settings.starBrightLimit);
			star2.setVisible(!star1.isVisible());
			star1.setPosition(starX[i], starY[i]);
			star1.draw(canvas);
			star2.setPosition(starX[i], starY[i]);
			star2.draw(canvas);
		}
	}

	// 初始化天空
	private void initDaySprites() {
		// The sprites are created before the array initialisers run, because initBirds sets their
		// visibility.
		background = new BitmapSprite(host, R.drawable.background);
		sun = new BitmapSprite(host, R.drawable.sun);
		// 构造云块
		cloud = new BitmapSprite(host, R.drawable.cloud);
		// 构造鸟
		bird1 = new BitmapSprite(host, R.drawable.bird1);
		bird2 = new BitmapSprite(host, R.drawable.bird2);
		bird3 = new BitmapSprite(host, R.drawable.bird3);
		bird4 = new BitmapSprite(host, R.drawable.bird4);
		// 设定背景图像大小
		background.setSize(host.getScreenWidth(), host.getScreenHeight());
		// 设定锚点
		sun.setAnchor(Anchor.DOWN);
		cloud.setAnchor(Anchor.DOWN);
		bird1.setAnchor(Anchor.DOWN);
		bird2.setAnchor(Anchor.DOWN);
		bird3.setAnchor(Anchor.DOWN);
		bird4.setAnchor(Anchor.DOWN);
		// 背景图像放在左上角
		background.setPosition(0, 0);
		// 设定背景中的图片位置
		sun.setPosition(sun.getAlignRightX() - host.scaleWidth(150f), 
				host.scaleHeight(150f));
	}

	// 初始化小狗
	private void initDog(){
		removeChild(dogSprite);
		// 5列2行共10帧的动画
		dogSprite = new SpriteSheet(host, R.drawable.dog, 5, 2, 
				10, -1002, 50);
		dogSprite.setAnchor(Anchor.DOWN);
		// 水平居中
		dogSprite.centerHorizontally();
		// 垂直定位
		dogSprite.setY(host.scaleHeight(1400f));
	}

	// 初始化地板
	private void initGround(){
		removeChild(ground);
		ground = new BitmapSprite(host, R.drawable.ground);
		ground.setAnchor(Anchor.NO_PROPORTION);
		ground.setHeight(ground.getHeight() + 50);
		// 小狗在地板上
		ground.centerHorizontally();
		// Places the ground from the dog's current position, so initDog must run first, as rebuild
		// does.
		ground.alignBelow(dogSprite);
	}

	// 初始化夜空
	private void initNightSprites() {
		background = new BitmapSprite(host, R.drawable.background_n);
		moon = new BitmapSprite(host, R.drawable.moon);
		meteor = new BitmapSprite(host, R.drawable.meteor);
		star1 = new BitmapSprite(host, R.drawable.star1);
		star2 = new BitmapSprite(host, R.drawable.star2);
		// 设定背景图像大小
		background.setSize(host.getScreenWidth(), host.getScreenHeight());
		// 设定锚点
		moon.setAnchor(Anchor.DOWN);
		meteor.setAnchor(Anchor.DOWN);
		star1.setAnchor(Anchor.DOWN);
		star2.setAnchor(Anchor.DOWN);
		// 调整背景图像位置
		background.setPosition(0, 0);
		// 调整背景中元素的位置
		moon.setPosition(moon.getAlignRightX() - host.scaleWidth(150f), host.scaleHeight(150f));
	}

	/**
	 * Removes both the day and night sprites, whichever exist, then builds only the set for
	 * layoutMode. Each array initialiser runs after its sprites exist, since initStars reads
	 * star1's size.
	 */
	private void initSprites(){
		// 移除旧的精灵
		removeChild(background, sun, cloud, bird1, bird2, bird3, bird4, moon, meteor, star1, star2);
		// 初始化
		if(layoutMode == 1){
			initDaySprites();
			initClouds();
			initBirds();
		}else{
			initNightSprites();
			initStars();
		}
	}

	private void initWeather(){
		removeChild(rain, snow, thunder, fog);
		// Weather sprites are chosen by drawMode: 3 rain, 4 rain with thunder, 5 snow, 6 fog.
		if(drawMode == 3){
			// 下雨
			rain = new BitmapSprite(host, R.drawable.rain);
			rain.setAnchor(Anchor.DOWN);
		}else if(drawMode == 4){
			// 下雨打雷
			rain = new BitmapSprite(host, R.drawable.rain);
			thunder = new BitmapSprite(host, R.drawable.thunder);
			rain.setAnchor(Anchor.DOWN);
			thunder.setAnchor(Anchor.DOWN);
		}else if(drawMode == 5){
			// 下雪
			snow = new BitmapSprite(host, R.drawable.snow);
			snow.setAnchor(Anchor.DOWN);
		}else if(drawMode == 6){
			// 大雾
			fog = new BitmapSprite(host, R.drawable.fog);
			fog.setAnchor(Anchor.UP);
		}
		initByMode(rain, settings.rainQty, snow, settings.snowQty, thunder);
	}

	// 更新鸟的位置
	private void updateBirds(){
		// A null array, or a birdQty larger than the arrays, throws inside the loop. The catch
		// reallocates the arrays at the current size.
		try{
			for (int i = 0; i < settings.birdQty; i++) {
				birdX[i] += host.scaleByMin(settings.birdSpeed);
				birdFrames[i] ++;
				// 飞出屏幕右侧后从左侧重新出现
				if(birdX[i] > host.getScreenWidth()){
					// A bird that leaves the right edge re-enters at an X in [-width, 0), off
					// screen to the left. Its Y falls in [scaled 100, height / 2).
					birdX[i] = (float)Math.random() * host.getScreenWidth() - host.getScreenWidth();
					birdY[i] = (float)Math.random() * (host.getScreenHeight() / 2 - host.scaleHeight(100f)) + host.scaleHeight(100f);
					birdFrames[i] = 0;
				}
			}
		}catch(Exception e){
			// 数组未初始化或数量改变时重新初始化
			initBirds();
		}
	}

	// 云块自动移动
	private void updateClouds(){
		// 当速度改变时重新生成云块的速度数组
		if(lastCloudSpeed != settings.cloudSpeed){
			// initClouds sets lastCloudSpeed to -1, which forces this regeneration on the next
			// update even when the speed setting has not changed.
			lastCloudSpeed = settings.cloudSpeed;
			cloudSpeeds = new float[settings.cloudQty];
			// With the default cloudSpeed of 9.9, each cloud gets a speed in [4.95, 9.9), so the
			// clouds drift apart.
			for(int i = 0; i < settings.cloudQty; ++i){
				// 随机生成每一个云块的速度，范围为[speed/2, speed)
				cloudSpeeds[i] = (float)Math.random() * (settings.cloudSpeed / 2) + (settings.cloudSpeed / 2);
			}
		}
		// If cloudQty grows without a speed change, cloudSpeeds or cloudX is too short. The catch
		// calls initClouds, whose -1 sentinel also rebuilds cloudSpeeds on the next frame.
		try{
			for(int i = 0; i < settings.cloudQty; ++i){
				cloudX[i] -= host.scaleByMin(cloudSpeeds[i]);
				// A cloud respawns only once it is wholly off the left edge, and it comes back at
				// an X in [width, 2 * width), to the right of the screen.
				if(cloudX[i] < -cloud.getWidth()){
					cloudX[i] = (float)Math.random() * host.getScreenWidth() + host.getScreenWidth();  
					cloudY[i] = (float)Math.random() * (host.getScreenHeight() / 3) + host.scaleHeight(100f);  
				}
			}
		}catch(Exception e){
			// 数组未初始化或数量改变时重新初始化
			initClouds();
		}
	}

	// 更新小狗的状态
	private void updateDog(){
		// Applied on every frame, so a new DOG_SPEED setting changes the animation rate without a
		// rebuild.
		dogSprite.setInterval(settings.dogDelay);
	}

	// 根据偏好设置每过一帧地板向左移一定像素产生滚动效果
	private void updateGround(){
		// At the default dogSpeed of 20, six frames move the ground to scaled -120, and the <=
		// test snaps it back to 0. The scroll therefore repeats every scaled 120 units.
		ground.setX(ground.getX() - host.scaleWidth(settings.dogSpeed));
		if(ground.getX() <= -host.scaleWidth(120f)){
			ground.setX(0);
		}
	}

	// 更新流星位置
	private void updateMeteor() {
		// 流星的位移
		meteorX -= host.scaleByMin(settings.meteorStep);
		// X falls and Y rises by the same step, so the meteor moves diagonally left and down.
		meteorY += host.scaleByMin(settings.meteorStep);
		// 流星随机重新出现
		if((int)(Math.random() * settings.meteorChance) == 0) {
			// (int)(Math.random() * 300) is 0 only when the random value is below 1/300, so on
			// about one frame in 300 the meteor jumps to an X in [0, 2 * width) and a Y in
			// [-height, 2 * height).
			meteorX = (float)Math.random() * host.getScreenWidth() * 2;  
			meteorY = (float)Math.random() * host.getScreenHeight() * 3 - host.getScreenHeight();  
		}
	}

	// 根据天空效果更新场景
	private void updateScene() {
		// The ground scrolls in both layouts. The other updates follow the sprite set that
		// initSprites built for layoutMode.
		updateGround();
		if(layoutMode == 1){
			updateClouds();
			updateBirds();
		}else{
			updateMeteor();
			updateStars();
		}
	}

	// 更新星星状态
	private void updateStars() {
		// 星星帧更新
		try{
			// Reallocates when the array is null or shorter than starQty.
			for (int i = 0; i < settings.starQty; i++) {
				starFrames[i] ++;
			}
		}catch(Exception e){
			// 数组未初始化或数量改变时重新初始化
			initStars();
		}
	}

	private void initStars() {
		// Requires star1 and star2 to exist, so it runs after initNightSprites.
		star1.setVisible(true);
		star2.setVisible(false);
		// 初始化小星星 
		starX = new float[settings.starQty];  
		starY = new float[settings.starQty];
		starFrames = new int[settings.starQty];
		for (int i = 0; i < settings.starQty; i++) {
			starX[i] = (float)Math.random() * (host.getScreenWidth() - star1.getWidth());  
			// Y lies in [scaled 100, height - star height - scaled 850 + scaled 100), which keeps
			// stars above the scaled 850 band at the bottom.
			starY[i] = (float)Math.random() * (host.getScreenHeight() - star1.getHeight() - host.scaleHeight(850f)) + host.scaleHeight(100f);
			// Random starting frames of 0 to 9 keep the stars from twinkling in step. initBirds
			// does the same for wing images.
			starFrames[i] = (int)(Math.random() * 10);
		}
	}
	
	private void initBirds(){
		bird1.setVisible(true);
		bird2.setVisible(false);
		bird3.setVisible(false);
		bird4.setVisible(false);
		// 初始化小鸟
		birdX = new float[settings.birdQty];
		birdY = new float[settings.birdQty];
		birdFrames = new int[settings.birdQty];
		for (int i = 0; i < settings.birdQty; i++) {
			// The start X lies in [-width, width), so about half the birds begin off screen to the
			// left. Y lies in [scaled 200, height / 2).
			birdX[i] = (float)Math.random() * host.getScreenWidth() * 2 - host.getScreenWidth();  
			birdY[i] = (float)Math.random() * (host.getScreenHeight() / 2 - host.scaleHeight(200f)) + host.scaleHeight(200f);  
			birdFrames[i] = (int)(Math.random() * 10);
		}
	}

	private void initClouds(){
		// Forces updateClouds to regenerate cloudSpeeds on its next run.
		lastCloudSpeed = -1;
		// 初始化云块
		cloudX = new float[settings.cloudQty];
		cloudY = new float[settings.cloudQty];
		for (int i = 0; i < settings.cloudQty; i++) {
			// Start X lies in [0, 2 * width), so some clouds begin off the right edge and drift
			// in.
			cloudX[i] = (float)Math.random() * host.getScreenWidth() * 2;  
			cloudY[i] = (float)Math.random() * (host.getScreenHeight() / 3) + host.scaleHeight(100f);  
		}
	}

	public DogRunScene(WallpaperHost host) {
		super(host);
	}

	// -------------------------重写继承过来的方法---------------------------------
	@Override
	protected void onLayoutChanged(int mode) {
		// Only the sky sprites are rebuilt; the dog, ground and weather sprites are kept.
		initSprites();
	}

	@Override
	public void drawFrame(Canvas canvas) {
		// Drawing order sets layering: sky, thunder, birds, dog, weather, then ground on top. Any
		// exception while drawing rebuilds every sprite.
		try{
			// 画天空
			drawSky(canvas);
			// 画雷电
			drawThunder(canvas, thunder);
			// 画鸟
			drawBirds(canvas);
			// 画小狗
			dogSprite.draw(canvas);
			// 画雨雪雾
			drawByMode(canvas, rain, settings.rainQty, snow, settings.snowQty, fog);
			// 画地板
			ground.draw(canvas);
		} catch (Exception e) {
			// 异常使得资源丢失时重新构造
			rebuild();
		}
	}

	@Override
	public void rebuild() {
		// updateLayoutMode runs first so that initSprites builds the right set. initDog must come
		// before initGround, which aligns the ground below the new dog.
		updateLayoutMode();

		// 初始化资源
		initSprites();
		// 初始化雨雪
		initWeather();
		// 初始化小狗
		initDog();
		// 初始化地板
		initGround();
	}
	
	/**
	 * Only the weather sprites change. drawSky reads drawMode on every frame, so the sky needs no
	 * rebuild.
	 */
	@Override
	protected void onDrawModeChanged(int drawMode) {
		// 初始化天气
		initWeather();
	}

	@Override
	protected AppSettings createPageHelper() {
		return new AppSettings(host.getContext());
	}

	/**
	 * Advances every moving element by one step. The rain, snow, thunder and fog arguments come
	 * from SceneSettings constants, while counts come from the loaded settings.
	 */
	@Override
	protected void prepare(){
		// 更新地板、云朵、鸟类、流星、星星的状态
		updateScene();
		// 更新雨雪状态
		updateByMode(rain, settings.rainQty, settings.rainSpeed, 
				snow, settings.snowQty, settings.snowSpeed, 
				thunder, 0, host.scaleHeight(100f), settings.flashSpeedScale, settings.flashChance, 
				fog, settings.fogSpeed);
		// 更新小狗状态
		updateDog();
	}

}
