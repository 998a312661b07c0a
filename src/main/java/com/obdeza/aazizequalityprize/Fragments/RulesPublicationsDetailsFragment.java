/*
 * Shows one rules or publications item and lets the user preview or download its file. GetDetails
 * packs the item and module into arguments. onCreate reads them back, picks the module path and
 * title drawable, builds the file URL and a placeholder sized to the screen. onCreateView fills
 * the logo and HTML content and, when the item has a videoId, wires preview and download. The
 * download tap registers two broadcast receivers and enqueues a DownloadManager request. The
 * completion receiver matches the stored download ID, posts a notification that opens the file or
 * the app, and unregisters both receivers.
 */
package com.obdeza.aazizequalityprize.Fragments;

import android.app.DownloadManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v7.app.NotificationCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.obdeza.aazizequalityprize.HelperFunctions;
import com.obdeza.aazizequalityprize.HomeActivity;
import com.obdeza.aazizequalityprize.R;
import com.obdeza.aazizequalityprize.SplashScreenActivity;
import com.obdeza.aazizequalityprize.ui.Enums;
import com.obdeza.aazizequalityprize.ui.Item;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Random;

public class RulesPublicationsDetailsFragment extends Fragment {

    ProgressBar loading;
    WebView webviewcontent;
    Item item;
    Button btnpreview,btndownload;
    ImageView logo;
    LinearLayout actions;
    String url;
    Enums.ModuleFiles moduleFiles;
    String module;
    IntentFilter filter, downloadCompleteFilter;
    int drawableid;
    /**
     * ID of the download this screen is waiting for; null when none runs, which is also the signal
     * to register the receivers again.
     */
    Long brochure_reference;
    BroadcastReceiver recieverNotificationClicked, recieverDownloadComplete;

    int width,height;

    Drawable place_holder;

    /**
     * Item and ModuleFiles go into the argument bundle, so both must be Serializable and survive
     * the fragment being recreated.
     */
    public static RulesPublicationsDetailsFragment GetDetails(Item item,Enums.ModuleFiles moduleFiles){
        RulesPublicationsDetailsFragment fragment=new RulesPublicationsDetailsFragment();
        Bundle bundle=new Bundle();
        bundle.putSerializable("item",item);
        bundle.putSerializable("module",moduleFiles);
        fragment.setArguments(bundle);
        return  fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(getArguments()!=null){
            item=(Item) getArguments().getSerializable("item");
            moduleFiles=(Enums.ModuleFiles)getArguments().getSerializable("module");
            // Only RULES and PUBLICATIONS set module and drawableid.
            switch (moduleFiles){
                case RULES:
                    module="rules";
                    drawableid=R.drawable.instructions_title;
                    break;
                case PUBLICATIONS:
                    module="publications";
                    drawableid=R.drawable.prizenews;
                    break;
            }
            // Example: for the rules module and a videoId of "12", the URL is downloadurl followed
            // by "rules/12".
            url= HelperFunctions.downloadurl+module+"/"+item.videoId;
        }

        width = (getResources().getDisplayMetrics().widthPixels);
        // Example: on a 1080×1920 screen the placeholder is scaled to 1080 by 480 pixels.
        height = (int) ((getResources().getDisplayMetrics().heightPixels) * .25);
        Bitmap icon = BitmapFactory.decodeResource(getActivity().getResources(), R.mipmap.ic_launcher);
        Bitmap place_holder_bitmap = Bitmap.createScaledBitmap(icon, width, height, true);
        place_holder = new BitmapDrawable(getActivity().getResources(), place_holder_bitmap);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_rules_publications_details, container, false);

        loading = (ProgressBar) view.findViewById(R.id.loading);
        logo=(ImageView)view.findViewById(R.id.logo);
        btnpreview=(Button)view.findViewById(R.id.btnpreview);
        btndownload=(Button)view.findViewById(R.id.btndownload);
        actions=(LinearLayout)view.findViewById(R.id.actions);

        // An empty pic hides the logo. Otherwise Picasso loads it resized to a width-by-width
        // square, showing the placeholder while loading and on error.
        if(!item.pic.equals(""))
        Picasso.with(getActivity()).load(item.pic).placeholder(place_holder).error(place_holder).resize(width,width).into(logo);
        else logo.setVisibility(View.GONE);

        webviewcontent = (WebView) view.findViewById(R.id.webviewcontent);

        webviewcontent.setHorizontalScrollBarEnabled(false);

        webviewcontent.setBackgroundColor(Color.TRANSPARENT);
        webviewcontent.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        // With empty content nothing is loaded into the WebView, and onPageFinished never fires to
        // reveal it or hide the spinner.
        if(!item.content.equals(""))
        OpenUrl(item.content);
        
        // Without a videoId there is nothing to preview or download, so the whole actions row is
        // hidden.
        if(!item.videoId.equals("")) {
            // Preview opens the download URL inside VisitSiteFragment, titled with the item's
            // title and the module's drawable.
            btnpreview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    ((HomeActivity)getActivity()).ReplaceFragment(VisitSiteFragment.GetInstance(url),item.title,drawableid);
                }
            });

            // The filters and receivers are created once per view, but they are only registered
            // when a download starts.
            filter = new IntentFilter(DownloadManager.ACTION_NOTIFICATION_CLICKED);
            recieverNotificationClicked = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // The click broadcast can carry several download IDs. The toast appears only
                    // if one of them is this fragment's download. The receivers use their own
                    // context, because the user may have left this screen by then.
                    long[] reference = intent.getLongArrayExtra(DownloadManager.EXTRA_NOTIFICATION_CLICK_DOWNLOAD_IDS);
                    for (long refrence : reference) {
                        if (refrence == brochure_reference)
                            Toast.makeText(context, R.string.wait_download, Toast.LENGTH_SHORT).show();
                    }
                }
            };

            downloadCompleteFilter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
            recieverDownloadComplete = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // Returns -1 when the broadcast carries no ID; it is compared against this
                    // screen's stored download ID.
                    long refrence = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
                    if (refrence == brochure_reference) {
                        Toast.makeText(context, R.string.download_done, Toast.LENGTH_SHORT).show();
                        Intent resultIntent=new Intent(context,SplashScreenActivity.class);
                        // This path matches the destination the download request sets: the public
                        // Downloads directory, under the item's title.
                        String brochurePath = Environment.getExternalStorageDirectory() + "/"
                                + Environment.DIRECTORY_DOWNLOADS + "/" + item.title;
                        File brochure = new File(brochurePath);
                        // When the file is there, the notification opens a chooser for viewing it
                        // as a PDF. Otherwise it falls back to launching SplashScreenActivity.
                        if (brochure.exists()) {
                            Intent target = new Intent(Intent.ACTION_VIEW);
                            target.setDataAndType(Uri.fromFile(brochure),"application/pdf");
                            target.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);

                            resultIntent = Intent.createChooser(target, context.getString(R.string.view_brochure));
                        }

                        // The same random number is used as the PendingIntent request code and the
                        // notification ID, so each completed download gets its own notification
                        // and intent.
                        int notificationId = new Random().nextInt();
                        NotificationManager mNotificationManager = (NotificationManager) context
                                .getSystemService(Context.NOTIFICATION_SERVICE);
                        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(
                                context);
                        mBuilder.setSmallIcon(R.mipmap.ic_launcher);
                        mBuilder.setContentTitle(item.title);
                        mBuilder.setContentText(context.getString(R.string.download_done));

                        PendingIntent p = PendingIntent.getActivity(context, notificationId,
                                resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                        mBuilder.setContentIntent(p);
                        Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                        mBuilder.setSound(alarmSound);
                        mBuilder.setLights(context.getResources().getColor(R.color.colorPrimary), 500, 500);
                        mBuilder.setAutoCancel(true);
                        Notification n = mBuilder.build();
                        mNotificationManager.notify(notificationId, n);
                        // The download is done: both receivers go, and the next tap registers
                        // them again.
                        context.unregisterReceiver(recieverNotificationClicked);
                        context.unregisterReceiver(this);
                        // Clearing the ID lets the next download tap register the receivers again.
                        brochure_reference = null;
                    }
                }
            };

            btndownload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        DownloadManager downloadmanager = (DownloadManager)getActivity().getSystemService(Context.DOWNLOAD_SERVICE);
                        // The receivers are registered before enqueue so the completion broadcast
                        // for this download is not missed, and only once while a download runs.
                        if (brochure_reference == null) {
                            getActivity().registerReceiver(recieverNotificationClicked, filter);
                            getActivity().registerReceiver(recieverDownloadComplete, downloadCompleteFilter);
                        }
                        Uri uri = Uri.parse(url);
                        DownloadManager.Request request = new DownloadManager.Request(uri);
                        request.setTitle(getActivity().getString(R.string.app_name) + "  " + item.title);
                        request.setDescription(item.title);
                        // The file is saved under the item's title in the public Downloads
                        // directory, which is the path the completion receiver checks.
                        request.setDestinationInExternalPublicDir(
                                Environment.DIRECTORY_DOWNLOADS, item.title);
                        // The ID is stored before openDownloadedFile runs, so if that call throws,
                        // the receivers still match this download.
                        brochure_reference = downloadmanager.enqueue(request);
                        downloadmanager.openDownloadedFile(brochure_reference);
                    } catch (FileNotFoundException e) {
                    }
                }
            });
        }
            else actions.setVisibility(View.GONE);
        return view;
    }

    /**
     * The parameter is not read; the HTML loaded is always item.content.
     */
    void OpenUrl(String content){
        try{
            webviewcontent.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Returning true stops any link tapped in the content from loading inside this
                    // WebView.
                    return true;
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    Log.d("aa", "onPageFinished calling");
                    // The WebView is shown and the spinner hidden only after the HTML has finished
                    // rendering.
                    view.setVisibility(View.VISIBLE);
                    loading.setVisibility(View.GONE);
                }
            });

            webviewcontent.loadDataWithBaseURL("", item.content, HelperFunctions.mimeType, HelperFunctions.encoding, "");
        }catch (Exception e){
            e.printStackTrace();
        }
    }

}
