package cn.telvebex.gamebilling.view;

/**
 * 开场动画
 */
public class OpeningAnimation {

  /**
   * 屏幕尺寸的缩放比例，未缩放时为1
   */
  public static float sRatio = 1;
}
