/*
 * Lists the reservations passed in under the "arraylist" argument and, when one is tapped, fetches
 * or opens its attached documents. The tapped item's documents string is parsed as a JSON array
 * whose entries carry an "attach_a_file" URL, and the file name is the text after the last slash.
 * Online, each attachment gets a DownloadFile task, which saves it under Laborate/Documents on
 * external storage unless it is already there, then opens it. Offline, view opens a saved copy by
 * name if one exists.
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
import com.welvilor.interactive.laborate.genericRecyclerview.Interface.RecyclerItemClickListener;
import com.welvilor.interactive.laborate.genericRecyclerview.Interface.RecyclerViewHolderCallBack;
import com.welvilor.interactive.laborate.genericRecyclerview.RecyclerViewAdapter;
import com.welvilor.interactive.laborate.genericRecyclerview.RecyclerViewHolder;
import com.welvilor.interactive.laborate.holder.DocumentsHolder;
import com.welvilor.interactive.laborate.structure.MyReservationItem;
import com.welvilor.interactive.laborate.utility.ConnectionDetector;
import com.welvilor.interactive.laborate.utility.FileDownloader;
import com.welvilor.interactive.laborate.utility.FileOpen;
import com.welvilor.interactive.laborate.utility.Log;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * A simple {@link Fragment} subclass.
 */
public class DocumentsFragment extends Fragment {
    View view;
    RecyclerView rv_documents;
    LinearLayoutManager ll_manager;
    ArrayList<MyReservationItem> list_documents = new ArrayList<>();
    RecyclerViewAdapter adapter_documents;
    /**
     * Set to the attachment count and the current loop index during a tap; they are only logged.
     */
    int total, current;
    String s_filename = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_documents, container, false);
        init();
        return view;
    }
    /**
     * The list in the arguments replaces the default empty list before the adapter is built from
     * it; with no arguments the screen stays empty.
     */
    private void init() {
        if(getArguments() !=null){
           list_documents = (ArrayList<MyReservationItem>) getArguments().getSerializable("arraylist");
            Log.e("array",list_documents.toString());
        }
        ll_manager = new LinearLayoutManager(getActivity());
        ll_manager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_documents = (RecyclerView) view.findViewById(R.id.rv_documents);
        rv_documents.setLayoutManager(ll_manager);

        adapter_documents = new RecyclerViewAdapter(getActivity(), list_documents, new RecyclerViewHolderCallBack() {
            @Override
            public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_reservation, parent, false);
                DocumentsHolder holder = new DocumentsHolder(layoutView);
                return holder;
            }

        }, new RecyclerItemClickListener() {
            @Override
            public void onRecyclerItemClicked(RecyclerViewHolder holder, Object itemObject, int itemPosition) {

                try {
                    // Each tap parses the item's documents text afresh, so a malformed string only
                    // prints a trace and opens nothing.
                    JSONArray array = new JSONArray(((MyReservationItem)itemObject).getDocuments());
                    total = array.length();
                    for (int i=0;i<array.length();i++){
                        String url = array.getJSONObject(i).getString("attach_a_file");
                        Log.e("total",String.valueOf(total));
                        current = i;
                        Log.e("current",String.valueOf(current));
                        // A URL ending "/files/a.pdf" gives "a.pdf". Files are stored and found by
                        // this name alone, so two URLs ending in the same name share one saved
                        // file.
                        s_filename = url.substring(url.lastIndexOf('/') + 1, url.length());
                        Log.e("documents_url",url);
                        Log.e("documents_filename",s_filename);
                       if(ConnectionDetector.isNetworkAvailable(getActivity())){
                           // Each attachment starts its own task with its own progress dialog, so
                           // an item with three files downloads and opens three files.
                           new DownloadFile().execute(url, s_filename, String.valueOf(i));
                       }else{
                           // Offline, no download is tried; the file opens only if an earlier
                           // download saved it.
                           view(s_filename);
                       }
                    }
                    Log.e("documents_array",array.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        rv_documents.setAdapter(adapter_documents);
    }

    /**
     * Opens the saved attachment of that name.
     */
    private void view(String filename){
        File anyFile = new File(Environment.getExternalStorageDirectory() + "/Laborate/Documents/"+filename);
        // A missing file leads to a toast instead of an open attempt.
        if(anyFile.exists()) {
            try {
                FileOpen.openFile(getActivity(), anyFile);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }else{
            Toast.makeText(getActivity(), "Offline file not available", Toast.LENGTH_SHORT).show();
        }
    }

    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser) {
            Log.e("AgendaTabFragment", "Called");
        }
    }

    /**
     * Takes the URL, file name and attachment index as its three string arguments. It shows a
     * non-cancelable dialog while the background step runs and opens the file afterwards.
     */
    private class DownloadFile extends AsyncTask<String, Void, Void> {
        private ProgressDialog pdia;
        int progress_current=1,bac_current;
        String fileName;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pdia = new ProgressDialog(getActivity());
            pdia.setMessage("Downloading file ...");
            pdia.setCancelable(false);
            progress_current++;
            pdia.show();
        }

        @Override
        protected Void doInBackground(String... strings) {
            String fileUrl = strings[0];
            fileName = strings[1];
            bac_current = Integer.parseInt(strings[2]);
            String extStorageDirectory = Environment.getExternalStorageDirectory().toString();
            Log.e("download", extStorageDirectory);
            File anyFile = new File(Environment.getExternalStorageDirectory() + "/Laborate/Documents/"+fileName);
            // An existing file with this name is reused and no download happens, so the task only
            // shows and dismisses its dialog before opening the file.
            if(!anyFile.exists()) {

                File folder = new File(extStorageDirectory, "Laborate");
                // mkdir creates one level at a time, so Laborate must exist before
                // Laborate/Documents can be made.
                folder.mkdir();
                File folder1 = new File(extStorageDirectory, "Laborate/Documents");
                folder1.mkdir();

                File AnyFile = new File(folder1, fileName);
                try {
                    // An empty file is created first, and FileDownloader then writes into it.
                    AnyFile.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                FileDownloader.downloadFile(fileUrl, AnyFile);
            }

            return null;
        }


        @Override
        protected void onPostExecute(Void aVoid) {
            // Once the fragment is detached, getActivity() is null and the file cannot be opened,
            // so the UI steps are skipped.
            if (!isAdded()) return;
            super.onPostExecute(aVoid);
            pdia.dismiss();
            // If the download left no file, view shows the "Offline file not available" toast
            // instead of opening one.
            view(fileName);
        }


    }}
