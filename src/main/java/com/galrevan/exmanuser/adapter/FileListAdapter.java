/*
 * Binds a list of attachment entries to rows that show a shortened, colored file name followed by
 * a readable size, plus a folder button once that file's download has finished. getView reuses
 * inflated rows through the ViewHolder tag, resets each row's buttons and text size, then takes
 * the display name from the last path segment of the entry's file path. A stripped form of that
 * name is the key into the private "fileInfo" preferences. The download id stored there is looked
 * up in the system DownloadManager, and only a successful status reveals the folder button, which
 * opens the system downloads screen.
 */
package com.galrevan.exmanuser.adapter;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Handler;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.galrevan.exmanuser.R;
import com.galrevan.exmanuser.item.NotiFile;
import com.galrevan.util.Util;

import java.util.ArrayList;

public class FileListAdapter extends BaseAdapter {

	private ArrayList<NotiFile> mFileArr = new ArrayList<NotiFile>();
	private LayoutInflater mInflater;
	private Context mContext;
	private Handler mHandler;
	/**
	 * Pixel text size of the file name, captured from the first bound row while still 0 and then
	 * reapplied in pixels to every row bound afterwards.
	 */
	private int nTextSize = 0;
	
	public FileListAdapter(Context context, ArrayList<NotiFile> data, Handler handler) {
		mContext = context;
		mInflater = LayoutInflater.from(mContext);
		mFileArr = data;
		mHandler = handler;
	}

	public int getCount() { return mFileArr.size(); }
	public Object getItem(int position) { return mFileArr.get(position); }
	public long getItemId(int position) { return position; }

	/**
	 * Only swaps the list reference; rows change after the adapter's notifyDataSetChanged is
	 * called.
	 */
	public void setNotiFileArr(ArrayList<NotiFile> filleArr) {
		this.mFileArr = filleArr;		
	}

	class ViewHolder {
		TextView file_name;
		Button folder;
		View folder_tmp;
		View file_icon;
	}

	public View getView(int position, View convertView, ViewGroup parent) {

		String sAttName = "";
		String sAttSize = "";
		ViewHolder holder;

		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.noti_file_item, parent, false);
			holder = new ViewHolder();
			holder.file_icon = convertView.findViewById(R.id.file_icon);
			holder.file_name = (TextView) convertView.findViewById(R.id.file_name);
			holder.folder = (Button) convertView.findViewById(R.id.folder);
			holder.folder_tmp = convertView.findViewById(R.id.folder_tmp);
			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		if(nTextSize==0) nTextSize = ((int)holder.file_name.getTextSize());
		
		// Both buttons start hidden on every bind so a recycled row never keeps a button that was
		// shown for a previously bound file.
		holder.folder.setVisibility(View.GONE);
		holder.folder_tmp.setVisibility(View.GONE);
		holder.file_name.setTextSize(TypedValue.COMPLEX_UNIT_PX, nTextSize);

		if(!Util.nvl(mFileArr.get(position).getAttLFile()).equals("")) {
			// Keeps the text after the last slash; a path with no slash keeps the whole string,
			// since lastIndexOf returns -1 and the substring starts at 0.
			sAttName = mFileArr.get(position).getAttLFile().substring(mFileArr.get(position).getAttLFile().lastIndexOf("/")+1, mFileArr.get(position).getAttLFile().length());
            // Preference key is the name with dots, '#' and '%' removed, then '.' and the
            // extension, so "a.b#c" with extension pdf gives "abc.pdf"; a stored id is found only
            // when it was saved under this same key form.
            String sAttNameKey = sAttName.replaceAll("\\.", "").replaceAll("\\#", "").replaceAll("\\%", "")  + "." + mFileArr.get(position).getAttExt();
            if(!Util.nvl(sAttName).equals("")) {
				
				// Names over 10 characters keep the first 9 plus '~', so a 15-character name
				// becomes 9 characters and '~' while exactly 10 stays whole; the extension is
				// added after truncation.
				if(sAttName.length()>10) sAttName = sAttName.substring(0, 9)+"~";
				sAttName = sAttName + "." + mFileArr.get(position).getAttExt();
				sAttSize = mFileArr.get(position).getAttSize();
				
				try {
					if(!Util.nvl(sAttSize).equals("")) {
						int nSize = Integer.parseInt(sAttSize);
						// Size is in bytes: 1572864 gives "1.5mb", 2500 gives "2kb" (truncated),
						// and 1024 gives "1024byte" because the kb branch needs more than 1024.
						// Non-numeric text makes parseInt throw, and the raw text is shown
						// unchanged.
						if(nSize>1024*1024) sAttSize = String.format("%.1f",((float)nSize/1024/1024))+"mb";
						else if(nSize>1024) sAttSize = (int)((float)nSize/1024)+"kb";
						else sAttSize = (int)((float)nSize)+"byte";
					}
				} catch(Exception e) {
					
				}
				
				// Show the folder button when the stored download id has finished successfully
				try {
					long nId = mContext.getSharedPreferences("fileInfo",
							mContext.MODE_PRIVATE).getLong(
							sAttNameKey, -1);
					// -1 is the default when nothing is stored under the key, so no download query
					// is made.
					if (nId != -1) {

						DownloadManager mDownloadManager = (DownloadManager) mContext
								.getSystemService(Context.DOWNLOAD_SERVICE);

						DownloadManager.Query query = new DownloadManager.Query();
						query.setFilterById(nId);
						Cursor cur = mDownloadManager.query(query);
						if (cur != null && cur.moveToFirst()) {
							if (cur.getInt(cur
									.getColumnIndex(DownloadManager.COLUMN_STATUS)) == DownloadManager.STATUS_SUCCESSFUL) {
								holder.folder.setVisibility(View.VISIBLE);
								holder.folder_tmp.setVisibility(View.VISIBLE);
							}
						}
						// The cursor is closed whether or not a matching row was found.
						if (cur != null)
							cur.close();
					}

				} catch (Exception e) { }
			} else {
            	sAttSize = ""; 
            }
		} else {
        	sAttName = ""; sAttSize = ""; 
        }

		// The text is cleared and then appended as a span so only the name part, up to sAttName's
		// length, is colored; if building the span throws, plain text is set instead.
		holder.file_name.setText("");
		try {
			SpannableString str = new SpannableString(sAttName+ " " +sAttSize);
			str.setSpan(new ForegroundColorSpan(Color.parseColor("#1d92cf")), 0, sAttName.length(), 0);
			holder.file_name.append(str);
		} catch(Exception e) {
			holder.file_name.setText(sAttName + " " + sAttSize);
		}

		// Giving this view a listener makes it clickable, so taps on it are absorbed and do
		// nothing.
		holder.folder_tmp.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {

			}
		});

		holder.folder.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {
				try {
					Intent intent = new Intent();
					// Opens the system downloads list; when no app handles it, startActivity
					// throws and a short toast is shown.
					intent.setAction(DownloadManager.ACTION_VIEW_DOWNLOADS);
					mContext.startActivity(intent);
				} catch (Exception e) {
					Toast.makeText(mContext, "다운로드 관리자 앱을 찾을수 없습니다", Toast.LENGTH_SHORT).show();
				}
			}
		});

		return convertView;
	}
}
