/*
 * Shows the tank settings screen and opens MainActivity from its calculate button. PrefsFragment's
 * onCreate builds the GetSharePreference instance the static getters depend on, reads each stored
 * value into a field and shows it in its preference's summary. onPreferenceChange checks each
 * edit, saves accepted values itself through PutSharePreferenceString and refreshes the summary.
 * It then returns false, so the preference does not store the raw value itself. hasSandType
 * enables or disables the sand thickness entry based on the saved sand type.
 */
package com.sellero.fishtank;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.EditTextPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.support.v7.app.ActionBarActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

public class Settings extends ActionBarActivity {
	 /**
	  * Assigned when PrefsFragment is created; the instance's constructor sets
	  * GetSharePreference's static preferences.
	  */
	 static GetSharePreference pref;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getFragmentManager().beginTransaction()
				.replace(android.R.id.content, new PrefsFragment()).commit();

	}

	public static class PrefsFragment extends PreferenceFragment  implements Preference.OnPreferenceChangeListener{
		
	    /**
	     * In-memory copies of the stored strings, updated only when an edit is accepted.
	     */
	    String length = "";
	    String width = "";
	    String height = "";
	    String sandThickness = "";
	    String roomTemperature = "";
	    String heatTemperature = "";
	   
	    boolean isLipOn = false;

	    int sandType = 0;

		 EditTextPreference editLengthPre, editWidthPre, editHeightPre,
                 editSandPre, editRoomPre ,editHeatPre;
		 ListPreference sandTypePre;
		 CheckBoxPreference checkLipPre;
		 
		
		 
		 Context context;
		 
		@Override
		public void onCreate(Bundle savedInstanceState) {

			super.onCreate(savedInstanceState);
			addPreferencesFromResource(R.xml.preferences);
			context=getActivity();
			
			// This must come before the getter calls below, which read the static preferences it
			// assigns.
			pref= new GetSharePreference(context);
			
			/* 获取各个SharePreference的值  */
			length = GetSharePreference.GetCurrentLength();
			width = GetSharePreference.GetCurrentWidth();
			height = GetSharePreference.GetCurrentHeight();
			sandThickness = GetSharePreference.GetCurrentSandThickness();
			isLipOn = GetSharePreference.GetCurrentLipState();
			sandType = GetSharePreference.GetCurrentSandType();
			roomTemperature = GetSharePreference.GetCurrentRoomTemperature();
			heatTemperature = GetSharePreference.GetCurrentHeatTemperature();
			
		
			editLengthPre = (EditTextPreference) findPreference("length");
			 editLengthPre.setOnPreferenceChangeListener(this);
			editLengthPre.setSummary("长度：" + length);
			
			editWidthPre = (EditTextPreference) findPreference("width");
			editWidthPre.setOnPreferenceChangeListener(this);
			editWidthPre.setSummary("宽度：" + width);
			
			editHeightPre = (EditTextPreference) findPreference("height");
			editHeightPre.setOnPreferenceChangeListener(this);
			editHeightPre.setSummary("高度：" + height);
			
			editSandPre = (EditTextPreference) findPreference("sandthickness");
			editSandPre.setOnPreferenceChangeListener(this);
			editSandPre.setSummary("底砂厚度：" + sandThickness);
			
			
			
			
			sandTypePre = (ListPreference) findPreference("sandtype");
			sandTypePre.setOnPreferenceChangeListener(this);
			// The stored sand type is used as an index into sandtype_entry, so it must be a valid
			// position in that array.
			sandTypePre.setSummary("底砂类型："
					+ getResources().getStringArray(R.array.sandtype_entry)[sandType]); /* 底砂类型与实际值对应  */
			
			 // Runs after editSandPre has been found, because hasSandType enables or disables it.
			 hasSandType();
			editRoomPre = (EditTextPreference) findPreference("roomtemperature");
			editRoomPre.setOnPreferenceChangeListener(this);
			editRoomPre.setSummary("室温：" + roomTemperature);
			
			editHeatPre = (EditTextPreference) findPreference("heattemperature");
			editHeatPre.setOnPreferenceChangeListener(this);
			editHeatPre.setSummary("加热到的温度：" + heatTemperature);
			
		}

		/*******************************************************/
		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
			// Inflate the layout for this fragment
			View v=inflater.inflate(R.layout.btn_with_listview, null);
			
			//find button in listview lyout;
			Button btn = (Button) v.findViewById(R.id.btn_caculate);
			// MainActivity reads whatever values are saved at the moment of the click.
			btn.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context, MainActivity.class);
					startActivity(intent); 
					
				}
			});
			return v;
		}
		/*******************************************************/
		
		
		@Override
		public boolean onPreferenceChange(Preference preference, Object newValue) {
            
            String text = newValue.toString();
            // Any text that is not an integer, including empty text, is rejected before the
            // per-field checks.
            try {
                Integer.parseInt(text);
            } catch (NumberFormatException e) {
                // Empty or non-numeric text is dropped like an out-of-range value.
                return false;
            }

            
            if (preference == editLengthPre) {
                // An out-of-range value is dropped silently.
                int temp = Integer.parseInt(text);
                // The bounds are inclusive: 500 is accepted and 501 is dropped. Width, height and
                // sand thickness use the same limits.
                if (temp < 0 || temp > 500) {
                	
                } else {
                    editLengthPre.setSummary("长度：" + temp);
                    GetSharePreference.PutSharePreferenceString("length",
                            text);
                    length = text;
                }
            }
            
            if(preference== editWidthPre){
                int temp = Integer.parseInt(text);
                if(temp<0 || temp>500){
                	
                }else{
                	editWidthPre.setSummary("宽度："+temp);
                	 GetSharePreference.PutSharePreferenceString("width", text);
                	 width = text;
                }
            }
            
            if (preference==editHeightPre) {
                int temp = Integer.parseInt(text);
                if(temp<0 || temp>500){
                	
                }
                else{
                	editHeightPre.setSummary("高度："+temp);
                	GetSharePreference.PutSharePreferenceString("height",
                			text);
                 height = text;
                }
			}
            
            if (preference==editSandPre) {
				int temp=Integer.parseInt(text);
				if (temp<0||temp>500) {
					
				}
				else{
					editSandPre.setSummary("底砂厚度："+temp);
					GetSharePreference.PutSharePreferenceString("sandthickness",text);
					sandThickness = text;
					
				}
			}
            // The sand type has no range check; temp is used directly as the index into
            // sandtype_entry.
            if (preference==sandTypePre) {
				int temp = Integer.parseInt(text);
				
				String tempStr = getResources().getStringArray(R.array.sandtype_entry)[temp];
				
				sandTypePre.setSummary("底砂类型："+tempStr);
				GetSharePreference.PutSharePreferenceString("sandtype",text);
				sandType=temp;
				
				 // Called after the save because hasSandType reads the type back from preferences
				 // rather than from the sandType field.
				 hasSandType();
				
			}
            
            // Room temperature is saved for any integer, including negative values.
            if (preference==editRoomPre) {
				int temp=Integer.parseInt(text);
				editRoomPre.setSummary("您的室温："+temp);
				GetSharePreference.PutSharePreferenceString("roomtemperature", text);
				roomTemperature=text;
				
			}
            
            if (preference==editHeatPre) {
				int temp=Integer.parseInt(text);
				// The heating target is accepted from 0 to 60 inclusive.
				if (temp<0||temp>60) {
					
				}
				else{
					editHeatPre.setSummary("加热到的温度："+temp);
					GetSharePreference.PutSharePreferenceString("heattemperature",text);
					heatTemperature = text;
					
				}
			}
            
        
			// Returned for every preference, accepted or not, because accepted values have already
			// been saved above.
			return false;
		}
		 
       /**
        * Reads the saved type rather than the sandType field. Type 0 disables the thickness entry,
        * and any other type enables it and reloads the stored thickness.
        */
       public void hasSandType(){ /* This function is to check if user select bottom sand */
        int temp = GetSharePreference.GetCurrentSandType();
			if (temp==0) {	/* 0 means no bottom sand  */
				editSandPre.setEnabled(false);
				// Clears only the field; the stored sandthickness is left unchanged, and
				// MainActivity zeroes the thickness itself for type 0.
				sandThickness = "";


			}
			else{ /* bottom sand enable */
				editSandPre.setEnabled(true);
				sandThickness =GetSharePreference.GetCurrentSandThickness();
			}
                 
		}
		 
		 
	}

}
