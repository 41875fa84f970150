package com.weltaren.app.utils;

import android.graphics.Color;

/**
 * 颜色渐变的工具类
 */
public class GradientColorUtil {

		/**
		 * 获取渐变颜色的方法 ，直接返回int类型颜色
		 * @param startColor 颜色的开始值
		 * @param endColor   颜色的结束值
		 * @param ratio      颜色将要变成的比例
		 * @return 返回 int类型 颜色
		 */
		public static int caculateColor(int startColor, int endColor, float ratio) { //传入的值是一个初始值和结束值
			//加上#，将我们传入的int类型参数转化成补足8位的16进制色值
			return Color.parseColor(//再将带有#的字符串颜色变成int类型返回
					caculateColor(          //调用将字符串形式 颜色返回的方法
							"#" + String.format("%08x", startColor),  //色值的开始值转化为str
									  "#" + String.format("%08x", endColor),    //结束值
											  ratio));                                //颜色的进度 当前为0-1
		}

		/**
		 * 获取渐变颜色的方法 , 直接返回字符串颜色
		 * @param startColor 色值的开始值
		 * @param endColor   色值的结束值
		 * @param ratio      颜色将要变成的比例
		 * @return 返回的是带有#的字符串色值
		 */
		public static String caculateColor(String startColor, String endColor, float ratio) {
			//截取到各个值 获取颜色的透明度
			int startA = Integer.parseInt(startColor.substring(1, 3), 16);
			//获取颜色红色的数值
			int startR = Integer.parseInt(startColor.substring(3, 5), 16);
			//获取颜色绿色的数值
			int startG = Integer.parseInt(startColor.substring(5, 7), 16);
			//获取颜色蓝色的数值
			int startB = Integer.parseInt(startColor.substring(7), 16);

			//结束值的透明度
			int endA = Integer.parseInt(endColor.substring(1, 3), 16);
			//结束值的红色的数值
			int endR = Integer.parseInt(endColor.substring(3, 5), 16);
			//结束值的绿色的数值
			int endG = Integer.parseInt(endColor.substring(5, 7), 16);
			//结束值的蓝色的数值
			int endB = Integer.parseInt(endColor.substring(7), 16);
			//截取结束
			//返回一个透明度值
			int currentA = (int) ((ratio * (endA - startA)) + startA);
			//返回一个当前进度变化的颜色 的红色值
			int currentR = (int) ((ratio * (endR - startR)) + startR);
			//返回一个当前进度变化的颜色 的绿色值
			int currentG = (int) ((ratio * (endG - startG)) + startG);
			//返回一个当前进度变化的颜色 的蓝色值
			int currentB = (int) ((ratio * (endB - startB)) + startB);
			//将值传入 并且拼接 返回一个字符串的数值
			return "#" + getHexString(currentA) + getHexString(currentR) + getHexString(currentG) + getHexString(currentB);
		}

		/**
		 * Renders one channel as lowercase hex so four channels join into a 9-character
		 * "#AARRGGBB" that Color.parseColor accepts; 10 gives "0a" and 127 gives "7f".
		 */
		public static String getHexString(int value) {
			String hexString = Integer.toHexString(value);
			// Only single-digit values are padded, so channels must stay within 0 to 255. The
			// interpolation keeps them there for ratio 0 to 1; for example, ratio 0.5 between 0x00
			// and 0xFF gives 127.5, truncated to 127.
			if (hexString.length() == 1) {
				hexString = "0" + hexString;
			}
			return hexString;
		}
}
