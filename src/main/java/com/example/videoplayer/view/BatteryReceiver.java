/*
 * Updates a given ImageView with a battery icon whenever it receives an intent carrying battery
 * extras. onReceive turns the "level" and "scale" extras into a whole percentage and picks one of
 * ten drawables by that value.
 */
package com.example.videoplayer.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import com.example.videoplayer.R;

public class BatteryReceiver extends BroadcastReceiver {


    private ImageView batteryIcon;

    public BatteryReceiver(ImageView batteryIcon) {
        this.batteryIcon = batteryIcon;
    }

    @Override
    public void onReceive(Context context, Intent intent) {


        Bundle bundle=intent.getExtras();

        // Without extras the icon is left unchanged.
        if(bundle!=null){

            int current=bundle.getInt("level");//获得当前电量
            int total=bundle.getInt("scale");//获得总电量
            //通过电量与总电量的比例可以得到当前电量的百分比
            int percent=current*100/total;


            // Integer math truncates the percentage, so 149 of 1000 gives 14 and shows the 10
            // icon; each later band is ten points wide around its icon's number, so 42 falls under
            // 45 and shows the 40 icon.
            if (percent< 15){
                batteryIcon.setImageResource(R.drawable.dkplayer_ic_action_battery_10);
            }else if(percent<25){
                batteryIcon.setImageResource(R.drawable.dkplayer_ic_action_battery_20);
            }else if (percent<35){
                batteryIcon.setImageResource(R.drawable.dkplayer_ic_action_battery_30);
            }else if(percent<45){
                batteryIcon.setImageResource(R.drawable.dkplayer_ic_action_battery_40);
            }else if(percent<55){
                batteryIcon.setImageResource(R.drawable.dkplayer_ic_action_battery_50);
            }else if(percent<65){
                batteryIcon.setImageResource(R.drawable.dkplayer_ic_action_battery_60);
            }else if(percent<75){
                batteryIcon.setImageResource(R.drawable.dkplayer_ic_action_battery_70);
            }else if(percent<85){
                batteryIcon.setImageResource(R.drawable.dkplayer_ic_action_battery_80);
            }else if (percent<95){
                batteryIcon.setImageResource(R.drawable.dkplayer_ic_action_battery_90);
            }else{
                // Reached at 95 and above, which shows the full icon.
                batteryIcon.setImageResource(R.drawable.dkplayer_ic_action_battery);
            }


        }


    }






}
