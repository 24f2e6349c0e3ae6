/*
 * Decides at launch whether the game starts, an update prompt appears or the app closes. With no
 * connected network, it shows an alert whose OK button finishes the activity. With a network, it
 * starts two one-shot Firebase reads. The "Keys" read copies this app's ad keys into
 * PreferenceSettings. The "Upload" read either shows the update dialog or calls NextScreen.
 * Nothing here waits for the "Keys" read to finish before NextScreen runs, so the two reads are
 * independent.
 */
package dev.games.hunterheros;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.drateno.mas.Yodo1Mas;

import dev.games.hunterheros.models.ImageUploadInfo;
import dev.games.hunterheros.models.UploadInfo;

import org.cocos2dx.cpp.AppActivity;

public class SplashActivity extends AppCompatActivity {
    /**
     * Null until onCreate assigns it; the "Keys" listener writes through this field.
     */
    public PreferenceSettings preferences;

    /**
     * Only the active network at this moment is checked: no active network (null) or a
     * disconnected one counts as offline, and no server is contacted.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnected()) {
            return true;
        }
        return false;
    }

    /**
     * Finishing after the start removes the splash from the back stack, so Back from the game does
     * not return here.
     */
    public void NextScreen() {
        startActivity(new Intent(SplashActivity.this, AppActivity.class));
        finish();
    }


    /**
     * Only the "Upload" read calls this. Neither button starts the game: Yes opens the link and
     * closes the splash, No closes the splash alone.
     */
    public void showUpdateDialog(String url) {
        final Dialog dialog = new Dialog(SplashActivity.this);
        // The title must be turned off before setContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.update_dilog_item);
        // Back presses and outside taps cannot close it, so one of the two buttons is the only way
        // out.
        dialog.setCancelable(false);
        TextView tvNo = dialog.findViewById(R.id.tvNo);
        TextView tvYes = dialog.findViewById(R.id.tvYes);
        tvYes.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // url is the app link of the matching "Upload" child; if no installed activity
                // handles it, startActivity throws ActivityNotFoundException before the dialog is
                // dismissed.
                intent.setData(Uri.parse(url));
                startActivity(intent);
                dialog.dismiss();
                finish();
                dialog.cancel();
            }
        });
        tvNo.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                dialog.dismiss();
                finish();

            }
        });
        // Window settings come after setContentView: the dialog spans the screen width, is only as
        // tall as its content, and sits at the bottom.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_splash);

        // The ad SDK is initialised before the network check, so it also runs when the offline
        // alert is shown.
        Yodo1Mas.getInstance().init(this, "YOUR_DRATENO_APP_KEY");

        // Must be assigned before the listener below is registered, because that callback writes
        // through it.
        preferences = new PreferenceSettings(getApplicationContext());


        if (isNetworkAvailable(SplashActivity.this)) {

            // "Keys" is read once. The app name is matched case-insensitively, and a later matching
            // child overwrites the values stored from an earlier one.
            FirebaseDatabase.getInstance().getReference("Keys").addListenerForSingleValueEvent(new ValueEventListener() {
                public void onDataChange( DataSnapshot dataSnapshot) {
                    for (DataSnapshot postSnapshot : dataSnapshot.getChildren()) {
                        ImageUploadInfo imageUploadInfo = postSnapshot.getValue(ImageUploadInfo.class);
                        if (imageUploadInfo.getAppName().equalsIgnoreCase("AssisanHunter")) {

                            // Seven keys are copied one-to-one into preferences, each through its
                            // own setter.
                            preferences.setIron_id(imageUploadInfo.getIronKey());
                            preferences.setFb_Full(imageUploadInfo.getFbFullKey());
                            preferences.setFb_Rv(imageUploadInfo.getFbRvKey());
                            preferences.setFb_banner(imageUploadInfo.getFbBannerKey());
                            preferences.setg_Full(imageUploadInfo.getgFullKey());
                            preferences.setg_Rv(imageUploadInfo.getgRvKey());
                            preferences.setg_banner(imageUploadInfo.getgBannerKey());


                        }

                    }
                }

                // A cancelled read leaves preferences untouched and does not block the game from
                // starting.
                public void onCancelled(DatabaseError databaseError) {

                }
            });

            // Only a child for this app whose value is "1" (compared case-insensitively) shows the
            // update dialog; otherwise the game starts. An exception thrown while checking the
            // value, or a cancelled read, is treated as no update. It is read once, so the splash
            // decides only once.
            FirebaseDatabase.getInstance().getReference("Upload").addListenerForSingleValueEvent(new ValueEventListener() {
                public void onDataChange( DataSnapshot dataSnapshot) {
                    // Stays 1 unless an update is flagged for this app
                    int check = 1;

                    for (DataSnapshot postSnapshot : dataSnapshot.getChildren()) {
                        UploadInfo uploadInfo = postSnapshot.getValue(UploadInfo.class);
                        if (uploadInfo.appName.equalsIgnoreCase("AssisanHunter")) {

                            try {
                                // Only the exact text "1" (in any case) counts; for example "0",
                                // "2" or " 1" fall through and leave check at 1.
                                if (uploadInfo.value.equalsIgnoreCase("1")) {

                                    showUpdateDialog(uploadInfo.getAppLink());
                                    // Setting check to 0 suppresses NextScreen below, leaving the
                                    // next step to the dialog's buttons.
                                    check= 0;

                                }

                            } catch (Exception e) {

                            }

                        }
                    }
                    // For example, if only other apps have children, check stays 1 and the game
                    // starts; if one matching child has value "1", check becomes 0 and only the
                    // dialog appears.
                    if(check==1) {
                        NextScreen();
                    }

                }

                public void onCancelled(DatabaseError databaseError) {
                    NextScreen();
                }
            });
        } else {
            // Not cancelable, so OK is the only exit; it finishes the splash without starting the
            // game.
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setCancelable(false);
            builder.setMessage("Please On Your Internet Connection and Open App again");
            builder.setPositiveButton("OK!", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface arg0, int arg1) {

                    finish();

                }
            });

            builder.create().show();
        }
    }
}
