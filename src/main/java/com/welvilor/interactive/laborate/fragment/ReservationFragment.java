/*
 * Lists reservations handed in through fragment arguments and opens each one's attachment on tap.
 * A row whose url is "No" gets a message dialog. Otherwise its file name is kept in s_filename;
 * when online, DownloadFile fetches the file into a "Laborate" folder on external storage and
 * view() then opens it, and when offline view() tries the copy already there. File names are
 * resolved through fileInFolder, which returns null for names that resolve outside that folder.
 */
package com.welvilor.interactive.laborate.fragment;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.welvilor.interactive.laborate.R;
import com.welvilor.interactive.laborate.dialog.DialogMessage;
import com.welvilor.interactive.laborate.genericRecyclerview.Interface.RecyclerItemClickListener;
import com.welvilor.interactive.laborate.genericRecyclerview.Interface.RecyclerViewHolderCallBack;
import com.welvilor.interactive.laborate.genericRecyclerview.RecyclerViewAdapter;
import com.welvilor.interactive.laborate.genericRecyclerview.RecyclerViewHolder;
import com.welvilor.interactive.laborate.holder.ReservationHolder;
import com.welvilor.interactive.laborate.structure.MyReservationItem;
import com.welvilor.interactive.laborate.utility.ConnectionDetector;
import com.welvilor.interactive.laborate.utility.FileDownloader;
import com.welvilor.interactive.laborate.utility.FileOpen;
import com.welvilor.interactive.laborate.utility.Log;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class ReservationFragment extends Fragment
{
    RecyclerView rv_reservation;
    RecyclerViewAdapter adapter_reservation;
    LinearLayoutManager ll_manager;
    View view;
    /**
     * Stays empty when the fragment has no arguments. Otherwise it is replaced by the list stored
     * under "arraylist".
     */
    ArrayList<MyReservationItem> list_reservation=new ArrayList<>();
    /**
     * Shared by the click handler, DownloadFile and view(). It holds the file name of the most
     * recently tapped row.
     */
    String s_filename="";
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        view=inflater.inflate(R.layout.fragment_reservation,container,false);
        init();
        return view;
    }

    private void init()
    {
        if (getArguments() != null) {
            // The cast expects the "arraylist" argument to hold an ArrayList of MyReservationItem.
            list_reservation = (ArrayList<MyReservationItem>) getArguments().getSerializable("arraylist");
            Log.e("array",list_reservation.toString());
        }
        ll_manager = new LinearLayoutManager(getActivity());
        ll_manager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_reservation = (RecyclerView) view.findViewById(R.id.rv_reservation);
        rv_reservation.setLayoutManager(ll_manager);
        adapter_reservation = new RecyclerViewAdapter(getActivity(), list_reservation, new RecyclerViewHolderCallBack()
        {
            @Override
            public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
            {
                View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_reservation, parent, false);
                ReservationHolder holder = new ReservationHolder(layoutView);
                return holder;
            }
        }, new RecyclerItemClickListener()
        {
            @Override
            public void onRecyclerItemClicked(RecyclerViewHolder holder, Object itemObject, int itemPosition)
            {
                String url=((MyReservationItem)itemObject).getUrl();
                Log.e("Clicked url",url);
                // "No" is the marker for a reservation without an attachment. Comparing from the
                // literal side keeps a null url out of this branch.
                if ("No".equals(url)){
                    final DialogMessage dialog = new DialogMessage(getActivity(), "No Attachment Found..");
                    dialog.show();
                    dialog.bt_done.setText("Ok");
                    dialog.bt_done.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });

                }else {
                    s_filename = ((MyReservationItem) itemObject).getFilename();
                    Log.e("Clicked filename", s_filename);
                    if (ConnectionDetector.isNetworkAvailable(getActivity())) {
                        // Passes url then file name, the order doInBackground reads them in.
                        new DownloadFile().execute(url, s_filename);
                    } else {
                        // Offline, the tap can only open a copy downloaded earlier.
                        view();
                    }
                }
            }
        });
        rv_reservation.setAdapter(adapter_reservation);
    }

    private void view()
    {
        // The folder is rebuilt from the external storage root on each call, matching the path
        // DownloadFile writes to.
        File anyFile = fileInFolder(new File(Environment.getExternalStorageDirectory(), "Laborate"), s_filename);
        // A null result means the name was null, resolved outside the folder, or could not be
        // canonicalised.
        if (anyFile != null && anyFile.exists()) {
            //Open file
            try {
                FileOpen.openFile(getActivity(), anyFile);
            } catch (IOException e) {
                e.printStackTrace();
                Toast.makeText(getActivity(), "File could not be opened", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(getActivity(), "Offline file not available", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Joins a name onto a folder and keeps it only if its canonical path stays under the folder's
     * canonical path. For example, "../x.pdf" under "/sdcard/Laborate" resolves to
     * "/sdcard/x.pdf", which lacks the prefix "/sdcard/Laborate/", so null is returned. The
     * appended separator stops a sibling such as "Laborate2" from matching.
     */
    private static File fileInFolder(File folder, String fileName) {
        if (fileName == null) {
            return null;
        }
        try {
            File file = new File(folder, fileName);
            String base = folder.getCanonicalPath() + File.separator;
            if (file.getCanonicalPath().startsWith(base)) {
                return file;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * onPreExecute and onPostExecute run on the UI thread around doInBackground on a worker
     * thread. The dialog therefore blocks the screen until the file step finishes.
     */
    private class DownloadFile extends AsyncTask<String, Void, Void> {
        private ProgressDialog pdia;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pdia = new ProgressDialog(getActivity());
            pdia.setMessage("Downloading file...");
            pdia.setCancelable(false);
            pdia.show();

        }

        @Override
        protected Void doInBackground(String... strings) {
            String fileUrl = strings[0];
            String fileName = strings[1];
            String extStorageDirectory = Environment.getExternalStorageDirectory().toString();
            Log.e("download", extStorageDirectory);
            // Existence is checked using s_filename. When the file already exists, nothing is
            // downloaded and the existing copy is reused.
            File anyFile = fileInFolder(new File(extStorageDirectory, "Laborate"), s_filename);
            if (anyFile != null && !anyFile.exists()) {
                //Create a new folder
                File folder = new File(extStorageDirectory, "Laborate");
                // The output file is resolved from the passed file name, not from s_filename.
                File AnyFile = fileInFolder(folder, fileName);
                if (AnyFile == null) {
                    return null;
                }
                // mkdir() creates only the last folder level and its result is not checked. A
                // failed createNewFile() is just logged before the download still runs.
                folder.mkdir();
                //File Create
                try {
                    AnyFile.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                //This will be used to download the file
                FileDownloader.downloadFile(fileUrl, AnyFile);

            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // If the fragment was detached while the download ran, this returns before dismissing
            // the dialog or opening anything.
            if (!isAdded()) return;
            super.onPostExecute(aVoid);
            pdia.dismiss();
            // view() runs after the task while the fragment is still added, so it opens either the
            // reused copy or the fresh download. It shows the offline toast when no file could be
            // resolved.
            view();
        }
    }
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Becoming visible only logs. The list is built in onCreateView.
        if(isVisibleToUser)
        {
            Log.e("AgendaTabFragment","Called");
        }
    }
}
