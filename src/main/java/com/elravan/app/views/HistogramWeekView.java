/*
 * Draws a weekly stacked bar chart onto a view whose width is the screen width and whose height is
 * one third of the screen height. setweekDate stores the axis labels, seven lists of durations and
 * seven matching lists of colour indices; until it has been called, xWeeks stays null and onDraw
 * paints nothing. onDraw draws three horizontal grid lines, right-aligned y and x labels, and then
 * one bar per day. Each bar stacks its segments upward from the baseline, scaled against a maximum
 * taken from the first y label.
 */
package com.elravan.app.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;

public class HistogramWeekView extends View{

	private Paint xLinePaint;
	private Paint hLinePaint;
	private Paint titlePaint;
	private Paint paint;
	private String[] ySteps;
	private String[] xWeeks;
	
	/**
	 * Durations for days one to seven, in the same unit as maxSeconds; a null list leaves that day
	 * without a bar.
	 */
	private ArrayList<Integer> histogram1;
	private ArrayList<Integer> histogram2;
	private ArrayList<Integer> histogram3;
	private ArrayList<Integer> histogram4;
	private ArrayList<Integer> histogram5;
	private ArrayList<Integer> histogram6;
	private ArrayList<Integer> histogram7;
	
	/**
	 * Colour indices for setPaintColor, paired by position with histogram1 to histogram7; each
	 * must hold at least as many entries as its duration list.
	 */
	private ArrayList<Integer> histogram11;
	private ArrayList<Integer> histogram22;
	private ArrayList<Integer> histogram33;
	private ArrayList<Integer> histogram44;
	private ArrayList<Integer> histogram55;
	private ArrayList<Integer> histogram66;
	private ArrayList<Integer> histogram77;

	/**
	 * Full bar height in seconds; stays at its previous value (0 on a new view) when the first y
	 * label parses to zero.
	 */
	private float maxSeconds;
	
	/**
	 * ySteps needs at least three entries: top, middle and zero labels. The view keeps the arrays
	 * and lists it is given and does not call invalidate, so a redraw must be requested
	 * separately.
	 */
	public void setweekDate(String[] ySteps,String[] xWeeks,
			ArrayList<Integer> histogram1,ArrayList<Integer> histogram2,ArrayList<Integer> histogram3,
			ArrayList<Integer> histogram4,ArrayList<Integer> histogram5,ArrayList<Integer> histogram6,
			ArrayList<Integer> histogram7,
			ArrayList<Integer> histogram11,ArrayList<Integer> histogram22,ArrayList<Integer> histogram33,
			ArrayList<Integer> histogram44,ArrayList<Integer> histogram55,ArrayList<Integer> histogram66,
			ArrayList<Integer> histogram77){
		this.ySteps = ySteps;
		// Drops the final character of the top label and parses the rest as hours; "12h" gives 12,
		// so maxSeconds becomes 43200. A label without digits before that character throws
		// NumberFormatException.
		int maxHours = Integer.parseInt(ySteps[0].substring(0,ySteps[0].length()-1));
		if(maxHours!=0)
		this.maxSeconds = maxHours*60f*60f;
		this.xWeeks = xWeeks;

		this.histogram1 = histogram1;
		this.histogram2 = histogram2;
		this.histogram3 = histogram3;
		this.histogram4 = histogram4;
		this.histogram5 = histogram5;
		this.histogram6 = histogram6;
		this.histogram7 = histogram7;
		
		this.histogram11 = histogram11;
		this.histogram22 = histogram22;
		this.histogram33 = histogram33;
		this.histogram44 = histogram44;
		this.histogram55 = histogram55;
		this.histogram66 = histogram66;
		this.histogram77 = histogram77;
		
	}

	public HistogramWeekView(Context context) {
		super(context);
		init();
	}

	public HistogramWeekView(Context context,AttributeSet set) {
		super(context,set);
		init();
	}

	private void init(){
		xLinePaint=new Paint();
		hLinePaint=new Paint();
		titlePaint=new Paint();
		paint=new Paint();
		xLinePaint.setColor(Color.GRAY);
		hLinePaint.setColor(Color.LTGRAY);
		titlePaint.setColor(Color.BLACK);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		//DisplayMetricsクラスでデバイスのピクセル情報を取得
		int w = getResources().getDisplayMetrics().widthPixels;
		//MeasureSpecクラスで測定モードとサイズの情報をまとめる
		int width = MeasureSpec.makeMeasureSpec(w,MeasureSpec.EXACTLY);
		int h = getResources().getDisplayMetrics().heightPixels;
		// Height is two sixths of the screen height, so a 1920-pixel screen gives a 640-pixel
		// view.
		int height = MeasureSpec.makeMeasureSpec(h*2/6, MeasureSpec.EXACTLY);
		setMeasuredDimension(width,height);
		super.onMeasure(width, height);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if(xWeeks!=null){
			int maxX = getWidth();
			// Grid rows sit at 0, yline and 2*yline, so the chart area is 142 dp tall and the
			// baseline is at 2*yline.
			float yline = dip2px(71f);//y座標のライン引く場所
			float xline0 = dip2px(15f);
			float xline1 = maxX-dip2px(15f);
			
			canvas.drawLine(xline0,2*yline,xline1,2*yline,xLinePaint);

			hLinePaint.setTextAlign(Paint.Align.CENTER);
			canvas.drawLine(dip2px(15f), 0,  maxX-dip2px(15f), 0,hLinePaint);//一番上の線
			canvas.drawLine(dip2px(15f), yline, maxX-dip2px(15f),yline,hLinePaint);//少し線1
			canvas.drawLine(dip2px(15f), 2*yline,  maxX-dip2px(15f),2*yline,hLinePaint);//少し線2(一番した)
			
			// Text is right-aligned, so each x passed to drawText below is the right edge of its
			// label.
			titlePaint.setTextAlign(Paint.Align.RIGHT);
			titlePaint.setTextSize(dip2px(9));
			titlePaint.setColor(Color.parseColor("#838383"));
			titlePaint.setAntiAlias(true);
			titlePaint.setStyle(Paint.Style.FILL);

			//0:最大のタイム、1:中間のタイム、2:0時間
			if(ySteps[0].length()==2){
				canvas.drawText(ySteps[0],dip2px(24), dip2px(10), titlePaint);//最大のタイム
			}
			else if(ySteps[0].length()==3){
				canvas.drawText(ySteps[0],dip2px(29), dip2px(10), titlePaint);//最大のタイム
			}
			else if(ySteps[0].length()==4){
				canvas.drawText(ySteps[0],dip2px(34), dip2px(10), titlePaint);//最大のタイム
			}
			else if(ySteps[0].length()==5){
				canvas.drawText(ySteps[0],dip2px(39), dip2px(10), titlePaint);//最大のタイム
			}
			else if(ySteps[0].length()==6){
				canvas.drawText(ySteps[0],dip2px(44), dip2px(10), titlePaint);//最大のタイム
			}
			else if(ySteps[0].length()==7){
				canvas.drawText(ySteps[0],dip2px(49), dip2px(10), titlePaint);//最大のタイム
			}
			else if(ySteps[0].length()==8){
				canvas.drawText(ySteps[0],dip2px(54), dip2px(10), titlePaint);//最大のタイム
			}
			else if(ySteps[0].length()==9){
				canvas.drawText(ySteps[0],dip2px(59), dip2px(10), titlePaint);//最大のタイム
			}
			else if(ySteps[0].length()==10){
				canvas.drawText(ySteps[0],dip2px(64), dip2px(10), titlePaint);//最大のタイム
			}
			
			// Same 5 dp per character step for the middle label, from 31 dp for four characters
			// (or an empty string) up to 71 dp for twelve; other lengths draw nothing.
			if(ySteps[1].length()==4||ySteps[1].length()==0){
				canvas.drawText(ySteps[1],dip2px(31), yline+dip2px(10), titlePaint);//中間のタイム
			}
			else if(ySteps[1].length()==5){
				canvas.drawText(ySteps[1],dip2px(36), yline+dip2px(10), titlePaint);//中間のタイム
			}
			else if(ySteps[1].length()==6){
				canvas.drawText(ySteps[1],dip2px(41), yline+dip2px(10), titlePaint);//中間のタイム
			}
			else if(ySteps[1].length()==7){
				canvas.drawText(ySteps[1],dip2px(46), yline+dip2px(10), titlePaint);//中間のタイム
			}
			else if(ySteps[1].length()==8){
				canvas.drawText(ySteps[1],dip2px(51), yline+dip2px(10), titlePaint);//中間のタイム
			}
			else if(ySteps[1].length()==9){
				canvas.drawText(ySteps[1],dip2px(56), yline+dip2px(10), titlePaint);//中間のタイム
			}
			else if(ySteps[1].length()==10){
				canvas.drawText(ySteps[1],dip2px(61), yline+dip2px(10), titlePaint);//中間のタイム
			}
			else if(ySteps[1].length()==11){
				canvas.drawText(ySteps[1],dip2px(66), yline+dip2px(10), titlePaint);//中間のタイム
			}
			else if(ySteps[1].length()==12){
				canvas.drawText(ySteps[1],dip2px(71), yline+dip2px(10), titlePaint);//中間のタイム
			}
			
			canvas.drawText(ySteps[2],dip2px(24), 2*yline-dip2px(2), titlePaint);//0時間

			// Divides the width into length+1 slots so day i is placed at standardX*(i+1); with a
			// 1080-pixel width and seven labels, standardX is 135.
			int standardX = maxX / (xWeeks.length+1);

			for(int i = 0;i<xWeeks.length;i++){
				// One-character labels end 2 dp further left than longer ones.
				if(xWeeks[i].length()==1){
					canvas.drawText(xWeeks[i], dip2px(18f)+standardX*(i+1), dip2px(10f)+2*yline, titlePaint);
				}
				else {
					canvas.drawText(xWeeks[i], dip2px(20f)+standardX*(i+1), dip2px(10f)+2*yline, titlePaint);
				}
			}

			//グラフの描写開始//
			for(int i=0;i<7;i++){
				if(i==0){
					if(histogram1!=null){
						int sum = 0;
						for(int j=0;j<histogram1.size();j++){
							sum=sum+histogram1.get(j);
							setPaintColor(histogram11.get(j));
							// Top is the running total and bottom is the total before this
							// segment, both mapped as 2*yline*(1-sum/maxSeconds). With maxSeconds
							// 43200 and segments 3600 then 7200, the first spans from 0.917 to 1.0
							// of 2*yline and the second from 0.75 to 0.917, stacking upward.
							canvas.drawRect(standardX, 2*yline*(1-sum/maxSeconds), standardX+dip2px(30f), 2*yline*(1-(sum-histogram1.get(j))/maxSeconds), paint);
						}
					}
				}
				else if(i==1){
					if(histogram2!=null){
						int sum = 0;
						for(int j=0;j<histogram2.size();j++){
							sum=sum+histogram2.get(j);
							setPaintColor(histogram22.get(j));
							canvas.drawRect(standardX*2, 2*yline*(1-sum/maxSeconds), standardX*2+dip2px(30f), 2*yline*(1-(sum-histogram2.get(j))/maxSeconds), paint);
						}
					}
				}else if(i==2){
					if(histogram3!=null){
						int sum = 0;
						for(int j=0;j<histogram3.size();j++){
							sum=sum+histogram3.get(j);
							setPaintColor(histogram33.get(j));
							canvas.drawRect(standardX*3, 2*yline*(1-sum/maxSeconds), standardX*3+dip2px(30f), 2*yline*(1-(sum-histogram3.get(j))/maxSeconds), paint);
						}
					}
				}else if(i==3){
					if(histogram4!=null){
						int sum = 0;
						for(int j=0;j<histogram4.size();j++){
							sum=sum+histogram4.get(j);
							setPaintColor(histogram44.get(j));
							canvas.drawRect(standardX*4, 2*yline*(1-sum/maxSeconds), standardX*4+dip2px(30f), 2*yline*(1-(sum-histogram4.get(j))/maxSeconds), paint);
						}
					}
				}else if(i==4){
					if(histogram5!=null){
						int sum = 0;
						for(int j=0;j<histogram5.size();j++){
							sum=sum+histogram5.get(j);
							setPaintColor(histogram55.get(j));
							canvas.drawRect(standardX*5, 2*yline*(1-sum/maxSeconds), standardX*5+dip2px(30f), 2*yline*(1-(sum-histogram5.get(j))/maxSeconds), paint);
						}
					}
				}else if(i==5){
					if(histogram6!=null){
						int sum = 0;
						for(int j=0;j<histogram6.size();j++){
							sum=sum+histogram6.get(j);
							setPaintColor(histogram66.get(j));
							canvas.drawRect(standardX*6, 2*yline*(1-sum/maxSeconds), standardX*6+dip2px(30f), 2*yline*(1-(sum-histogram6.get(j))/maxSeconds), paint);
						}
					}
				}else if(i==6){
					if(histogram7!=null){
						int sum = 0;
						for(int j=0;j<histogram7.size();j++){
							sum=sum+histogram7.get(j);
							setPaintColor(histogram77.get(j));
							canvas.drawRect(standardX*7, 2*yline*(1-sum/maxSeconds), standardX*7+dip2px(30f), 2*yline*(1-(sum-histogram7.get(j))/maxSeconds), paint);
						}
					}
				}
			}
		}
	}

	/**
	 * Indices 0 to 9 select fixed colours; any other value leaves the paint with the colour it
	 * already had.
	 */
	private void setPaintColor(int numColor){
		if(numColor==0){
			paint.setColor(Color.parseColor("#f29391"));// <!-- クッキリした赤系 -->
		}
		else if(numColor==1){
			paint.setColor(Color.parseColor("#f5b079"));//    <!-- クッキリしたオレンジ系 -->
		}else if(numColor==2){
			paint.setColor(Color.parseColor("#f7e38d"));//     <!-- クッキリした黄色系(わずかに黄緑よ
		}else if(numColor==3){
			paint.setColor(Color.parseColor("#a5f199"));//    <!-- クッキリした緑系 -->
		}else if(numColor==4){
			paint.setColor(Color.parseColor("#a5bbf5"));//    <!-- クッキリした青系 -->
		}else if(numColor==5){
			paint.setColor(Color.parseColor("#86c6f2"));//        <!-- クッキリした水系(わずかに青より)
		}else if(numColor==6){
			paint.setColor(Color.parseColor("#cda7f4"));//     <!-- クッキリした紫系 -->
		}else if(numColor==7){
			paint.setColor(Color.parseColor("#f5a3e3"));//    <!-- クッキリしたピンク系 -->
		}else if(numColor==8){
			paint.setColor(Color.parseColor("#90ebe6"));//    <!-- クッキリした水系(わずかに緑より)
		}else if(numColor==9){
			paint.setColor(Color.parseColor("#d1e96f"));//   <!-- クッキリしたパステル系 -->
		}
	}
	
	/**
	 * Scales by display density and adds 0.5 before truncating, which rounds to the nearest pixel
	 * for positive input; 15 dp at density 1.5 gives 23 px.
	 */
	public int dip2px(float dipValue) {
		final float scale = getResources().getDisplayMetrics().density;
		return (int) (dipValue * scale + 0.5f);
	}

	/**
	 * Inverse of dip2px with the same rounding; 45 px at density 1.5 gives 30 dp.
	 */
	public int px2dip(float pxValue) {
		final float scale = getResources().getDisplayMetrics().density;
		return (int) (pxValue / scale + 0.5f);
	}

}
