/*
 * Shows a care-center screen whose three buttons lead to a phone call, a support email or the city
 * list. The call button first shows a confirm dialog, and only that dialog's positive button
 * reaches callNumber. The mail button shows a two-choice list whose picked index goes to sendMail,
 * and the city button starts CityListActivity. callNumber and sendMail each aim their intent at
 * one package and handle ActivityNotFoundException when it is absent. An options menu entry with
 * id 0 closes the screen.
 */
package com.bellefen.qcare;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

public class CareCenterActivity extends Activity {
    private static final String TAG = "CareCenterActivity";
    private Button mCareNumber;
    private Button mCareMail;
    private Button mCareCityList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.carecenter);

        // The buttons exist only after setContentView has inflated the layout; looked up earlier
        // they would be null and setOnClickListener would throw.
        mCareNumber = findViewById(R.id.careNumberButton);
        mCareNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is dialed on the button click itself; the call starts only when the user
                // confirms, and cancel just closes the dialog.
                new AlertDialog.Builder(CareCenterActivity.this)  
                .setTitle(R.string.call_title)  
                .setMessage("Call: +10000000000?")  
                .setIcon(android.R.drawable.ic_menu_call)  
                .setPositiveButton(R.string.call_number, new DialogInterface.OnClickListener() {  
                      
                    @Override  
                    public void onClick(DialogInterface dialog, int which) {  
                        callNumber();
                    }  
                })  
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {  
                      
                    @Override  
                    public void onClick(DialogInterface dialog, int which) {  
                        dialog.cancel();
                    }  
                }).show();
            }
        });
        mCareMail = findViewById(R.id.careMailButton);
        mCareMail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The order of this array is the contract with sendMail: the first row passes
                // which 0 and the second passes 1, which sendMail treats as the non-zero case.
                final CharSequence[] items= {"Via Email", "Via Gmail"};  
                new AlertDialog.Builder(CareCenterActivity.this)  
                .setTitle("Complete action using")  
                .setIcon(android.R.drawable.ic_menu_more)  
                .setSingleChoiceItems(items, -1, new DialogInterface.OnClickListener() {  
                      
                    @Override  
                    public void onClick(DialogInterface dialog, int which) {  
                        // which is the row index of the picked item. The dialog is cancelled after
                        // sendMail returns, whether or not an app was found, because sendMail
                        // catches the not-found case itself.
                        sendMail(which);
                        dialog.cancel();
                    }  
                }).setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {  
                      
                    @Override  
                    public void onClick(DialogInterface dialog, int which) {  
                        dialog.cancel();
                    }  
                }).show();
            }
        });
        mCareCityList = findViewById(R.id.cityListButton);
        mCareCityList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The application context only names the target class; startActivity is called on
                // this activity, so the city list opens on this task.
                Intent intent = new Intent(getApplication(), CityListActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * ACTION_CALL places the call straight away, without stopping at the dialer, and it needs the
     * CALL_PHONE permission. It goes to com.android.phone, or to the device's own call handler
     * where com.android.phone does not take it.
     */
    public void callNumber(){
        String mPhoneNum = "+10000000000";
        String uriString = "tel:" + mPhoneNum;
        Intent callIntent = new Intent(Intent.ACTION_CALL, Uri.parse(uriString));
        callIntent.setPackage("com.android.phone");
        try {
            startActivity(callIntent);
        } catch (ActivityNotFoundException e) {
            startActivity(callIntent.setPackage(null));
        }
    }
    /**
     * which 0 targets com.android.email and any other value targets Gmail. The mailto URI makes
     * ACTION_SENDTO open a compose screen addressed to support. If the picked app is missing, a
     * toast says so.
     */
    public void sendMail(int which){
        String uriString = "mailto:support@helpdesk.example";
        Intent mailIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse(uriString));
        Log.d(TAG, "sendMail()>>>>which:" + which);
        if(which == 0){
            mailIntent.setPackage("com.android.email");
        } else {
            mailIntent.setPackage("com.google.android.gm");
        }
        try {
            startActivity(mailIntent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "No app can send this mail", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {        
        // The item gets id 0, the id onOptionsItemSelected matches to close the screen; the return
        // value is whatever the base class returns.
        menu.add(Menu.NONE,0,Menu.NONE,"Exit");
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean ret;
        switch(item.getItemId()) {
            // finish only asks for the activity to close, so the method still consults the base
            // class and returns its answer.
            case 0:
                this.finish();
                ret = super.onOptionsItemSelected(item) ;
                break;
            default:
                ret = super.onOptionsItemSelected(item) ;
                break;
        }
        return ret ;
    }
}
