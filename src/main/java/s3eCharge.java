/*
 * Bridges numeric requests from the native game side to the ChargePlatform billing calls and a few
 * Android services, returning every answer as an int. chargeFunctionByIndex picks the action by
 * function index and stores the answer in the shared result field. The charge helpers run init
 * once, guarded by firstLogin, before their first ChargePlatform call. Sound state comes from a
 * private app file, and function 7 launches an exit activity by class name. The smsMode methods
 * keep purchase state in the "chargeinfo" preferences and ask for confirmation in a UI-thread
 * dialog before sending a text message.
 */
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.telephony.SmsManager;

import com.ideaworks3d.marmalade.LoaderActivity;
import com.calvotor.mobile.platform.ChargePlatform;

import java.io.FileInputStream;

class s3eCharge {
	
    /**
     * Cleared after the first charge-related call, so init runs only once per instance.
     */
    private boolean firstLogin = true;
    
	/**
	 * Shared across calls and reset to -1 at the start of each dispatch, so an unknown function
	 * index returns -1.
	 */
	private int result = -1;

    private int chargeIndex = -1;
    
    //按functionIndex分发:1计费,2是否已计费,3进入次数,4是否退出,5上次计费是否成功,6声音是否开启,7打开退出界面
    public int chargeFunctionByIndex( int functionIndex, int chargeIndex, int bakIndex ) {
    	// Reset here so an unmatched index or a failed read reports -1 rather than the previous
    	// call's answer.
    	result = -1;
        switch ( functionIndex ) {
            case 1:
                // Booleans are mapped to 1 for true and 0 for false, the same as in cases 2, 4 and
                // 5.
                result = chargeByIndex( chargeIndex ) ? 1 : 0;
                break;
            case 2:
            	result = isChargedByIndex( chargeIndex ) ? 1 : 0;
                break;   
            case 3:
            	result = getEnterTimesByIndex( chargeIndex );
                break; 
            case 4:
            	result = ChargePlatform.getIsExit() ? 1 : 0;
                break;
            case 5:
            	result = ChargePlatform.isLastChargeSuccess() ? 1 : 0;
             
                break;
            case 6:
              {
            	try {
            		// If the file is missing or unreadable, the exception is printed and result
            		// stays -1.
            		FileInputStream in = LoaderActivity.m_Activity.openFileInput("isNeedSoundEnable.txt");
            		int length = in.available();
            		byte[] b = new byte[length];
            		int offset = 0, count;

                 while (offset < length && (count = in.read(b, offset, length - offset)) != -1) {  
                     offset += count;
                 }
                 String saveData = new String(b);

                 System.out.println("b.lenth="+b.length+",saveData="+saveData);

                 // Only content that is exactly "0" means sound off; any other content gives 1.
                 result = saveData.equals("0") ? 0 : 1;
                 
                 //读完文件后，关闭文件  
                 in.close();  
          	 } catch (Exception e) {
          		 e.printStackTrace();
          	 }  
            	
            	// Only a file that said "0" gives 0, so a -1 from a read failure falls into the
            	// open branch.
            	if(result==0){
        			System.out.println("GameSound is close!");        			
        		}else{
        			System.out.println("GameSound is open!");
        		}
            }
              break;
            case 7:
            {
            	String target = "com.calvotor.mobile.platform.ExitGameActivity";
            	System.out.println("target="+target);
            	Intent intent = new Intent();
            	// The component is resolved inside this app's own package, so the activity has to
            	// be declared in this app's manifest.
            	intent.setClassName( LoaderActivity.m_Activity.getPackageName(), target );
            	LoaderActivity.m_Activity.startActivity( intent );
            }
            	break;
            // Only logs its three arguments; result stays -1.
            case 119:
                System.out.println("119functionIndex="+functionIndex+",chargeIndex="+chargeIndex +",bakIndex="+bakIndex);
                  break;
        }

        return result;
    }


    /**
     * Hands the current activity to ChargePlatform and turns off its charge dialog and hold-on
     * logic events.
     */
    private void init() {
         ChargePlatform.init( LoaderActivity.m_Activity );
         ChargePlatform.setChargeDialogEvent( false );
         ChargePlatform.setHoldOnLogicEvent( false );

    }


    /**
     * Each ChargePlatform wrapper below makes the same one-time init check, so whichever of
     * functions 1 to 3 arrives first triggers setup.
     */
    private boolean chargeByIndex(int chargeIndex) {
    	if ( firstLogin ) {
            init();
            firstLogin =false;
        }
    	return ChargePlatform.chargeByIndex( chargeIndex );
    }
    
    private boolean isChargedByIndex(int chargeIndex) {
    	if ( firstLogin ) {
            init();
            firstLogin = false;
        }
    	return ChargePlatform.isChargedByIndex( chargeIndex );
    }
    
    private int getEnterTimesByIndex(int chargeIndex) {
    	if ( firstLogin ) {
            init();
            firstLogin = false;
        }
    	return ChargePlatform.getEnterTimesByIndex( chargeIndex );
    }

	private static final boolean IS_SMS_MODE = false;
    
    private boolean smsModeIsChargedByIndex(int chargeIndex) {
    	// The "buy" flag defaults to false when it has never been written, and chargeIndex is not
    	// consulted.
    	SharedPreferences savePrefs = LoaderActivity.m_Activity.getSharedPreferences("chargeinfo", Context.MODE_PRIVATE);
    	  System.out.println("isChargedByIndex "+ savePrefs.getBoolean("buy", false));
    	return  savePrefs.getBoolean("buy", false);
    	
    } 
    
    /**
     * Returns the stored "time" count, or 0 if none was saved; chargeIndex is not consulted.
     */
    private int smsModeGetEnterTimesByIndex(int chargeIndex) {
    	SharedPreferences savePrefs = LoaderActivity.m_Activity.getSharedPreferences("chargeinfo", Context.MODE_PRIVATE);
    	System.out.println("getEnterTimesByIndex "+ savePrefs.getInt("time", 0));
    	return  savePrefs.getInt("time", 0);
    }
    
    private boolean smsModeChargeByIndex(int chargeIndex) {
    	// Records the requested index in the field before the dialog is shown.
    	this.chargeIndex = chargeIndex;
	    // Dialogs must be built on the UI thread, so this method returns before the user answers
	    // and its return value does not reflect the choice.
	    LoaderActivity.m_Activity.runOnUiThread( new Runnable() {
	        public void run() {
	             AlertDialog.Builder builder = new AlertDialog.Builder(LoaderActivity.m_Activity);
	             builder.setPositiveButton( "yes", new DialogInterface.OnClickListener() {
	                 public void onClick( DialogInterface dialog, int which ) {
	                	//短信发送的目的号码
	            		String desnumber = "15500000000";	
	            		//短信发送的数据
	            		String textsend = "test data send OK";
	            		SmsManager smsmanager = SmsManager.getDefault();
	            		// No sent or delivery intents are passed, so the outcome of the send is
	            		// not observed here.
	            		smsmanager.sendTextMessage(desnumber, null, textsend, null, null); //调用API来发送短信
	                 }
	             });
	             builder.setNegativeButton( "no", new DialogInterface.OnClickListener() {
	                 public void onClick( DialogInterface dialog, int which ) {
	                     dialog.dismiss();
	                 }
	             });
	             AlertDialog dialog = builder.create();
	             dialog.setTitle( "tip" );
	             // Not cancelable, so the user has to pick yes or no to close it.
	             dialog.setCancelable( false );
	             dialog.setMessage( "test" );
	             dialog.show();
	        }
	    } );
    	return false;
    }
    

}
