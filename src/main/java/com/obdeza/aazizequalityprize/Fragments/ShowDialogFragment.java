/*
 * Shows a dialog that offers to preview or download one PDF whose title and address come from the
 * GetInstance arguments. Preview replaces the current screen with a VisitSiteFragment that shows
 * the address through the Google Docs viewer. Download dismisses the dialog and registers two
 * broadcast receivers on the activity. It then queues the file with DownloadManager and keeps the
 * returned id in brochure_reference. Each receiver acts only on broadcasts that carry that id. The
 * completion receiver posts a notification that opens the saved file, then unregisters both
 * receivers.
 */
package com.obdeza.aazizequalityprize.Fragments;

import android.app.Dialog;
import android.app.DownloadManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.NotificationCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import com.obdeza.aazizequalityprize.HomeActivity;
import com.obdeza.aazizequalityprize.R;
import com.obdeza.aazizequalityprize.SplashScreenActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Random;

/**
 * A simple {@link DialogFragment} subclass.
 * Use the {@link ShowDialogFragment#GetInstance} factory method to
 * create an instance of this fragment.
 */
public class ShowDialogFragment extends DialogFragment {

    Button btnpreview,btndownload;
    String title="",url="";
    int drawableid;
    /**
     * Holds the id that DownloadManager.enqueue returned. Both receivers compare each incoming
     * download id with it, so it decides which broadcasts belong to this dialog.
     */
    Long brochure_reference;
    /**
     * Filters for the notification-click and download-complete broadcasts. Both are built in
     * onCreateDialog and used when the download button registers the receivers.
     */
    IntentFilter filter,downloadCompleteFilter;
    /**
     * Both receivers are created in onCreateDialog. The completion receiver unregisters both once
     * its own download finishes.
     */
    BroadcastReceiver recieverDownloadComplete,recieverNotificationClicked;

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment ShowDialogFragment.
     */
    public static ShowDialogFragment GetInstance(String title,String url,int drawableid) {
        // The values go into the arguments Bundle so the system can rebuild the fragment with
        // them. onCreate reads them back under the same keys.
        ShowDialogFragment fragment = new ShowDialogFragment();
        Bundle args = new Bundle();
        args.putString("title",title);
        args.putString("url",url);
        args.putInt("drawableid",drawableid);
        fragment.setArguments(args);
        return fragment;

    }

    public ShowDialogFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null)
        {
            // The title gains a .pdf suffix and then serves as the saved file name, the download
            // description and the notification title. For example, "Guide" becomes "Guide.pdf".
            title=getArguments().getString("title")+".pdf";
            url=getArguments().getString("url");
            Log.d("aa"," url "+url);
            drawableid=getArguments().getInt("drawableid");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_dialog,container,false);
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Both buttons live in the view built here. Their listeners use the title, url and
        // drawableid that onCreate already set.
        AlertDialog.Builder builder=new AlertDialog.Builder(getActivity());
        View view=getActivity().getLayoutInflater().inflate(R.layout.loading_preview_layout,null);
        btnpreview=(Button) view.findViewById(R.id.btnpreview);
        btnpreview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((HomeActivity)getActivity()).ReplaceFragment(VisitSiteFragment.GetInstance("http://docs.google.com/gview?embedded=true&url="+url),title,drawableid);
                getDialog().dismiss();
            }
        });

        btndownload=(Button)view.findViewById(R.id.btndownload);
        // Tapping the system download notification only shows a wait message, and only for this
        // dialog's download id. The dialog is gone by then, so the toast uses the receiver's
        // context.
        filter=new IntentFilter(DownloadManager.ACTION_NOTIFICATION_CLICKED);

        recieverNotificationClicked=new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // One click broadcast can carry several ids. The wait message shows once for each
                // id equal to brochure_reference.
                long[] extra = intent.getLongArrayExtra(DownloadManager.EXTRA_NOTIFICATION_CLICK_DOWNLOAD_IDS);
                for (long ID : extra) {
                    if (ID == brochure_reference) {
                        Toast.makeText(context, R.string.wait_download, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        };

        downloadCompleteFilter =new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        // On completion this posts its own notification. Tapping it opens the saved PDF through a
        // chooser if the file exists, otherwise SplashScreenActivity. Both receivers are then
        // unregistered.
        recieverDownloadComplete = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Intent resultIntent=null;
                // -1 is the fallback when the broadcast carries no download id.
                long referenceId =intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID,-1);
                if(referenceId==brochure_reference) {
                    Toast.makeText(context,R.string.download_done, Toast.LENGTH_SHORT).show();
                    // This is the default tap target. If no file exists at the expected path, the
                    // notification opens SplashScreenActivity.
                    resultIntent = new Intent(context, SplashScreenActivity.class);
                    // Rebuilds the path chosen by setDestinationInExternalPublicDir: the external
                    // storage root, then the Download directory, then the title. For example: root
                    // + "/Download/Guide.pdf".
                    String brochurePath = Environment.getExternalStorageDirectory() + "/" + Environment.DIRECTORY_DOWNLOADS + "/" + title;
                    File brochure = new File(brochurePath);
                    if (brochure.exists()) {
                        Intent target = new Intent(Intent.ACTION_VIEW);
                        target.setDataAndType(Uri.fromFile(brochure), "application/pdf");
                        // NO_HISTORY keeps the viewer activity off the back stack once the user
                        // leaves it.
                        target.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                        resultIntent = Intent.createChooser(target, context.getString(R.string.view_brochure));
                    }

                    // A random value is used both as the notification id and as the PendingIntent
                    // request code. A later completion therefore normally gets its own
                    // notification and pending intent instead of updating an earlier one.
                    int notificationId = new Random().nextInt();
                    NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

                    NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context);
                    mBuilder.setSmallIcon(R.mipmap.ic_launcher);
                    mBuilder.setContentTitle(title);
                    mBuilder.setContentText(context.getString(R.string.download_done));
                    PendingIntent p = PendingIntent.getActivity(context, notificationId, resultIntent,PendingIntent.FLAG_UPDATE_CURRENT);

                    mBuilder.setContentIntent(p);
                    Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                    mBuilder.setSound(alarmSound);
                    mBuilder.setAutoCancel(true);
                    Notification n = mBuilder.build();
                    mNotificationManager.notify(notificationId, n);
                    // Listening ends after the first matching completion. Each tap on the download
                    // button registers both receivers again before it queues a new request.
                    context.unregisterReceiver(recieverNotificationClicked);
                    context.unregisterReceiver(this);
                    }
            }
        };
        btndownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The dialog is dismissed first. The receivers are registered on the activity,
                    // so they still receive broadcasts after the dialog is gone, until the download
                    // completes.
                    getDialog().dismiss();
                    final DownloadManager downloadmanager = (DownloadManager) getActivity().getSystemService(Context.DOWNLOAD_SERVICE);
                    getActivity().registerReceiver(recieverNotificationClicked, filter);

                    getActivity().registerReceiver(recieverDownloadComplete,downloadCompleteFilter);
                    // The request saves into the public Downloads directory under the title, which
                    // is the same path the completion receiver checks.
                    Uri uri = Uri.parse(url);
                    DownloadManager.Request request = new DownloadManager.Request(uri);
                    request.setTitle(getString(R.string.down)+"  "+title);
                    request.setDescription(title);
                    request.setDestinationInExternalPublicDir(
                            Environment.DIRECTORY_DOWNLOADS, title);
                    // The id is stored only after both receivers are registered and enqueue
                    // returns.
                    brochure_reference=downloadmanager.enqueue(request);
                    downloadmanager.openDownloadedFile(brochure_reference);
                    Log.d("aa","reach here bedon mshakel");
                } catch (FileNotFoundException e) {}
            }
        });
        // The view holding both buttons becomes the AlertDialog's content.
        builder.setView(view);
        return builder.create();
    }
}
