/*
 * Computes aquarium estimates from the saved settings and shows them: water and sand volume,
 * weights, filter flow, plant-light wattage and heater size. onCreate reads every setting through
 * GetSharePreference's static getters, so the preferences must already be loaded and must hold
 * numeric strings. The results go to five TextViews through SetFormatText, which writes each
 * label, its value in blue and a unit. An interstitial ad is requested at the end of onCreate, and
 * onReceiveAd shows it at random.
 */
package com.sellero.fishtank;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Menu;
import android.widget.TextView;

import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.InterstitialAd;

public class MainActivity extends ActionBarActivity implements AdListener{

	TextView t1;
	TextView t2;
	TextView t3;
	TextView t4;
	TextView t5;
	
	/* 构造文本的变量初始化  */
	int length =0;
	int width = 0;
	int height = 0;
	int sandThickness = 0;
	int sandType=0;
	double sandDensity = 0.00;	
	int roomTemperature = 0;
	int heatTemperature = 0;
	
	/**
	 * Either 0 or 1; it is used as a multiplier that switches the cover terms in the heater and
	 * weight formulas on or off.
	 */
	int HAS_COVER = 0;		
	
	double sandQty = 0.00;	
	double tankWeight = 0.00;
	double totalWeight = 0;
	
	int grassLightPowerMin = 0;		
	int grassLightPowerMax = 0;	
	double grassLight_John_Fitch = 0.00;
	
	double heater = 0.00;			
	double heater_old = 0.00;		
	
	int filterMin =0;						
	int filterMax =0;		
	
	int volume = 0;
	int sandVolume = 0;
	
	private InterstitialAd interstitial;

	   @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.scroll_main);

		/* 根据id获得活动里面的文本框  textview */
		t1 = (TextView) findViewById(R.id.textView2);
		t2 = (TextView) findViewById(R.id.textView4);
		t3 = (TextView) findViewById(R.id.textView6);
		t4 = (TextView) findViewById(R.id.textView8);
		t5 = (TextView) findViewById(R.id.textView10);
		
		
		/* 获取SharePreference参数 */

		length = Integer.parseInt(GetSharePreference.GetCurrentLength());
		// Each dimension and temperature is parsed as an int here; an empty or non-numeric stored
		// string throws NumberFormatException and onCreate fails.
		width = Integer.parseInt(GetSharePreference.GetCurrentWidth());
		height = Integer.parseInt(GetSharePreference.GetCurrentHeight());
		sandThickness = Integer.parseInt(GetSharePreference
				.GetCurrentSandThickness());
	
		roomTemperature = Integer.parseInt(GetSharePreference.GetCurrentRoomTemperature());
		heatTemperature = Integer.parseInt(GetSharePreference.GetCurrentHeatTemperature());
		/* 处理获得的底砂类型参数 重新给sandDensity进行赋值 */
		sandType = GetSharePreference.GetCurrentSandType();
	
		// Type 0 means no sand, so density and thickness are both zeroed and sand volume and
		// weight come out 0. Type 1 uses density 2.75, and every other type uses 1.6.
		if (sandType==0) {
			sandDensity = 0.00;
			sandThickness=0;
		}
		else if(sandType==1){
			sandDensity = 2.75;
		}	else{
			sandDensity = 1.6;
		}
		
		boolean isLip = GetSharePreference.GetCurrentLipState();
		if(isLip){
			HAS_COVER=1;			
		}
		else{
			HAS_COVER=0;
		}
		
		/* 计算各项参数   */
		//  /1000是将毫升单位转化为L(升) 除以1000
		volume = (length*width*height)/1000;	
		// Integer division drops any fraction of a litre before the density is applied: 60x30x5 =
		// 9000 gives 9 L, and at 1.6 that gives 14.4 kg of sand.
		sandVolume = (length*width*sandThickness)/1000;
		sandQty =sandVolume*sandDensity;	
		
		// Integer division: 72 L gives a range of 36 to 72 W.
		grassLightPowerMin = volume/2;					
		grassLightPowerMax = volume;
		// Rounds to whole watts, then up to a multiple of 5: volume 72 gives 12.25*72^0.46 ≈ 87.6,
		// rounded to 88, then 90.
		grassLight_John_Fitch = Math.ceil((Math.round(12.25*Math.pow(volume, 0.46))/5.0))*5;
		
		// 过滤流量估计
		filterMin = volume*6;						
		// Flow is 6 to 8 times the volume per hour: 72 L gives 432 to 576 L/H.
		filterMax = volume*8;		
		// Glass area in m². With 60x30x40 the sum is 4800+2400+1800 = 9000, which gives A = 0.9.
		double A = ( length*2*height + width*2*height + length*width )/10000.0;
		
		//加热棒计算公式
		double at = 9.8 + 0.07*(heatTemperature-roomTemperature);
		// Heat loss at*A*ΔT is reduced by volume*0.1 and by half of a filter term chosen from
		// filterMax: 3 up to 100, 5 up to 200, 15 up to 300, and above that 15 plus 7.5 for each
		// full extra 300 (integer division). With 72 L, ΔT 6 and A 0.9: 10.22*0.9*6 = 55.19, minus
		// 7.2, minus 15/2, gives 40.49.
		double heater_calculated = at*A*(heatTemperature-roomTemperature) - ( volume * 0.5 * 0.2 ) - ( (filterMax>=0?(filterMax<=100)?3:(filterMax<=200? 5: (filterMax<=300? 15: (15+(filterMax-300)/300*7.5))):5) /2 );
		
		// The cover subtracts (ceil(length/50) - 1)*50, so a 60 cm tank gives 50.
		heater = Math.ceil(heater_calculated/50)*50 - (Math.ceil(length/50.0) - 1)*50*HAS_COVER;
		// The rule of thumb is 2 W per litre, less 0.5 W per litre with a cover, rounded up to a
		// multiple of 50: 72 L gives 144, then 150.
		heater_old = Math.ceil( (volume*2 - volume*0.5*HAS_COVER)/50)*50;
		
		//Tank_weight_calculator
		if(length<=50){
			// The cover's weight grows with the footprint length*width in m².
			tankWeight = A*3*2.5+ (length*width/10000.0)*3*1.2*2.75*HAS_COVER;
		}else if(length<=100){
			// Length bands choose the glass factor on A (3, 4, 5, 8, 12, 15) and a fixed extra
			// weight. A 60x30x40 tank without a cover gives 0.9*4*2.5 + 2 = 11 kg.
			tankWeight =A*4*2.5+ (length*width/10000.0)*3*1.2*2.75*HAS_COVER + 2;
		}else if(length<=150){
			tankWeight = A*5*2.5+ (length*width/10000.0)*3*1.2*2.75*HAS_COVER + 5;
		}else if(length<=200){
			tankWeight = A*8*2.5+ (length*width/10000.0)*4*1.2*2.75*HAS_COVER + 10;
		}else if(length<=300){
			tankWeight = A*12*2.5+ (length*width/10000.0)*4*1.2*2.75*HAS_COVER + 15;
		}else{
			tankWeight = A*15*2.5+ (length*width/10000.0)*5*1.2*2.75*HAS_COVER + 25;
		}
		
		// Water counts as 1 kg per litre, so volume is added directly: 72 + 14.4 + 11 = 97.4 kg.
		totalWeight = volume+sandQty+tankWeight;

		/* 为文字换色提供key value set personalized color for texts */
		String[] keyArr1 = {"水体积：","底砂体积:"};	double[] valueArr1 = {volume,sandVolume};	
		// Each key array pairs by index with its value array. SetFormatText loops over the keys,
		// so each value array must be at least as long as its key array.
		String[] keyArr2 = {"水体重量:","底砂重:","鱼缸自重：","总重量："};	double[] valueArr2 = {volume,sandQty,tankWeight,totalWeight};	
		String[] keyArr3 = {"过滤流量为:","至"};		double[] valueArr3 = {filterMin,filterMax};	
		String[] keyArr4 = {"1.根据一般经验,种植水草需要灯管总功率大约为:","至","\n2.根据John Fitch的草缸照明公式,最佳照明总功率为:"};		double[] valueArr4 = {grassLightPowerMin,grassLightPowerMax,grassLight_John_Fitch};
		String[] keyArr5 = {"1. 根据每升水配置1.5至2瓦加热棒的经验,您的鱼缸需要恒温棒为:","\n2. 根据对流辐射联合表面传热经验公式,您的鱼缸需要恒温棒为:"};		double[] valueArr5 = {heater_old,heater};
		
		/* 设置文字中的具体内容 */
		SetFormatText(t1,keyArr1,valueArr1," 升 ");
		SetFormatText(t2,keyArr2,valueArr2," 公斤 ");
		SetFormatText(t3,keyArr3,valueArr3," L/H ");
		SetFormatText(t4,keyArr4,valueArr4," 瓦 ");
		SetFormatText(t5,keyArr5,valueArr5," 瓦 ");
		
		
		
		// Create the interstitial
        interstitial = new InterstitialAd(this, "ca-app-pub-0000000000000000/0000000000");

        // Create ad request
        AdRequest adRequest = new AdRequest();

        // Begin loading your interstitial
        interstitial.loadAd(adRequest);
        interstitial.setAdListener(this);

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}
	
	/**
	 * For each pair it appends the label, the value in blue and the unit, then one closing full
	 * stop, and replaces the view's text. Values print through String.valueOf(double), so 72 shows
	 * as 72.0.
	 */
	private void SetFormatText(TextView tv,String []key,double [] value,String unit){
		SpannableStringBuilder builder = new SpannableStringBuilder();
		
			
			for(int i=0;i<key.length;i++){
				// construct temporary string
				String temps = String.valueOf(value[i]);
				// construct SpannableString forecolor and add to builder
				Spannable span = new SpannableString(temps);
				// The span covers only the digits, so the label and unit appended around it stay
				// in the default colour.
				span.setSpan(new ForegroundColorSpan(Color.BLUE),0,temps.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				builder.append(key[i]);
				builder.append(span);
				builder.append(unit);
			}
			builder.append("。");
			tv.setText(builder);
	
	}
	 @Override
	    protected void onResume() {
	        super.onResume();

	   
	    }

	    /**
	     * These AdListener callbacks, apart from onReceiveAd, do nothing.
	     */
	    @Override
	    public void onDismissScreen(Ad arg0) {

	    }

	    @Override
	    public void onFailedToReceiveAd(Ad arg0, AdRequest.ErrorCode arg1) {

	    }

	    @Override
	    public void onLeaveApplication(Ad arg0) {

	    }

	    @Override
	    public void onPresentScreen(Ad arg0) {

	    }

	    @Override
	    public void onReceiveAd(Ad arg0) {

	        Log.d("OK","Received ad");

	        // show the interstitial with a chance of one in four
	        int r = (int) ((Math.random()*(4))+1);
	        Log.d("r == ", String.valueOf(r));
	        // r takes the values 1 to 4, and only 2 shows the ad.
	        if(r == 2){
	        	interstitial.show();
	        }


	    }

}
