package com.solsavia.tictactoe.settings;

import android.os.AsyncTask;
import android.support.design.widget.Snackbar;

import com.solsavia.tictactoe.R;
import com.solsavia.tictactoe.about.AboutXmlHandler;
import com.solsavia.tictactoe.about.ChangelogDialog;
import com.solsavia.tictactoe.about.items.ChangelogItem;
import com.solsavia.tictactoe.ads.Analytics;

import java.net.URL;
import java.util.ArrayList;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

/**
 * Fetches the published version file off the main thread and compares the first changelog title
 * with the installed versionName.
 */
class UpdateCheckTask extends AsyncTask<Void, Void, Integer> {

	private ChangelogItem changelog;

	final SettingsActivity activity;
	
	UpdateCheckTask(SettingsActivity activity){
		super();
		this.activity = activity;
	}

	public ChangelogItem fetchChangelog(){
		ArrayList items = new ArrayList();
		//Create a new SAX Parser Factory
		SAXParserFactory factory = SAXParserFactory.newInstance();
		// AboutXmlHandler reads local names, which only a namespace-aware parser reports.
		factory.setNamespaceAware(true);
		
		try{
			SAXParser parser = factory.newSAXParser();
			
			//Grab a reference to the reader
			XMLReader xmlreader = parser.getXMLReader();

			//External entities of the downloaded file are never resolved
			xmlreader.setFeature("http://xml.org/sax/features/external-general-entities", false);
			xmlreader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);

			String urlValue = "http://updates.example/android/metal_detector/current_version/current_version.xml";
			
			URL url = new URL(urlValue);

			//This handler collects the changelog entries read from the file.
			AboutXmlHandler handler = new AboutXmlHandler(activity, items);
			
			//This will be the object that gets the XML
			xmlreader.setContentHandler(handler);

			//This Opens a Connection, then InputStream then InputSource
			try (java.io.InputStream inputStream = url.openStream()) {
				InputSource source = new InputSource(inputStream);

				//Finally the resource is parsed
				xmlreader.parse(source);
			}
		}
		catch (Exception e){
			Analytics.trackException(activity, activity.tag, e, 2);
			
			return null;
		}
		
		// Only the first entry read counts; an empty file gives null, which checkVersion reports
		// as 1.
		return (items.size() >= 1) ? (ChangelogItem)items.get(0) : null;
	}

	// Returns 0 when a newer version exists, 3 or 4 when it does not,
	// 1 or 2 when no usable changelog was read and -1 on error.
	protected Integer checkVersion(Void... params) {

		// Kept in a field so showUpdateResult can hand the same item to the dialog.
		changelog = fetchChangelog();

		if(changelog == null){
			//There was a problem in fetching the changelog. 
			return 1;
		}
		else{
			try {
				if(changelog.title.length() < 1){
					//No version information.
					return 2;
				}

				//Get the package information to retrieve the installed version name.
				String local = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;

				if(changelog.title.equals(local))
					return 3;

				String remote = changelog.title;

				// Versions must have the form major.minor.patch with integer parts, compared left
				// to right. For example, remote "1.10.0" against local "1.9.3" gives 10 > 9 in the
				// second part, so 0. A part without a dot makes substring throw, and a non-number
				// part makes parseInt throw; both return -1.
				for(int index = 0; index < 3; index++){

					if(index < 2){

						if(Integer.parseInt(remote.substring(0, remote.indexOf("."))) > Integer.parseInt(local.substring(0, local.indexOf("."))))
							return 0;
						else if(Integer.parseInt(remote.substring(0, remote.indexOf("."))) < Integer.parseInt(local.substring(0, local.indexOf("."))))
							return 4;

						remote = remote.substring(remote.indexOf(".") + 1);
						local = local.substring(local.indexOf(".") + 1);
					}
					else{
						if(Integer.parseInt(remote) > Integer.parseInt(local))
							return 0;
						else if(Integer.parseInt(remote) < Integer.parseInt(local))
							return 4;
					}
				}
			}
			catch (Exception e){
				Analytics.trackException(activity, activity.tag, e, 0);

				return -1;
			}
		}

		// Reached only when all three parts compare equal but the strings differ, e.g. "01.2.3"
		// against "1.2.3".
		return 4;
	}

	@Override
	protected Integer doInBackground(Void... params) {
		return checkVersion(params);
	}

	@Override  
	protected void onPostExecute(Integer result) {
		showUpdateResult(result);
	}

	@Override  
	protected void onPreExecute() {
		// Shows a spinner in place of the menu item; showUpdateResult clears it afterwards,
		// whatever the result.
		activity.checkUpdateItem.setActionView(R.layout.menu_item_refresh);
	}

	protected void showUpdateResult(Integer result) {

		switch(result){

		case 0:{

			// An update match was found, display it.
			ChangelogDialog.newInstance(changelog).show(activity.getSupportFragmentManager(), "update_dialog");

			break;
		}
		case 3:
		case 4:
		{
			// No update was found, notify the user.
			Snackbar.make(
					activity.getCoordinatorLayout(), 
					R.string.about_prompt_no_new_updates_avaliable, 
					Snackbar.LENGTH_SHORT).show();

			break;
		}
		// Codes 1, 2 and -1 all end here and are shown as a connection failure.
		default:{
			// Failed to connect, notify the user.

			Snackbar.make(
					activity.getCoordinatorLayout(), 
					R.string.unable_to_connect, 
					Snackbar.LENGTH_SHORT).show();

			break;
		}
		}

		activity.checkUpdateItem.setActionView(null);
	}
}
