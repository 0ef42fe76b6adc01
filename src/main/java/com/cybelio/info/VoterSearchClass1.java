/*
 * Activity that lets the user look up voter records, either by voter ID or by name plus a chosen
 * area, and then opens a detail screen for one match or a list screen for several. The button
 * listener checks the input and stores the search term in the static voterId or voterName, then
 * starts DownloadVoterDetails. That task reads whichever term is non-empty, posts the query, and
 * parses the XML reply into voterListDownloadedFromServer or singleDto. onPostExecute reads those
 * fields and singleVoter to choose the next screen, and onResume clears all of them so each visit
 * starts fresh.
 */
package com.cybelio.info;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.cybelio.dto.AceDto;
import com.cybelio.dto.VoterDto;
import com.info.election.dbservices.ACEControllerClass;

import java.util.ArrayList;
import java.util.Arrays;

import org.apache.http.message.BasicNameValuePair;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class VoterSearchClass1 extends DashBoard {
	EditText searchVoterIdEdt, searchNameEdt;
	Button searchBtn, AcSelectorBtn, btnhelpicon;
	/**
	 * Static search terms shared between the click handler and the background task. At most one is
	 * non-empty per search, and doInBackground checks voterId first, so an ID search wins if both
	 * were ever set.
	 */
	public static String voterId = "";
	public static String voterName = "";
	ArrayList<AceDto> downloadedAceArrayList;
	RadioButton voterIdRadio, voterNameRadio;
	RadioGroup serachCriteriaRadioGroup;
	LinearLayout linearLayoutofVoterID, linearLayoutofVoterName;
	/**
	 * Area names loaded from ACEControllerClass in initialise and sorted there. The selector
	 * dialog shows them, and the chosen name becomes the selector button's label, which
	 * doInBackground maps back to an area id.
	 */
	String[] ACEArrayForSpinner;
	Document doc;
	NodeList nodes;
	String latitude, longitude;
	/**
	 * Filled only when the reply holds more than one Table1 element; emptied in onResume.
	 */
	ArrayList<VoterDto> voterListDownloadedFromServer;
	ProgressDialog progDailog;
	Dialog progDailog1;
	String distrinct_Id = "";
	/**
	 * True when the reply had at most one Table1 element; onPostExecute uses it to choose between
	 * the detail screen and the list screen.
	 */
	Boolean singleVoter = false;
	/**
	 * Holds the parsed record in the single-result case. Null means nothing was parsed, and
	 * onPostExecute treats that as no record.
	 */
	VoterDto singleDto = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.voterlistlayout);
		initialise();
		setButtonHandlers();
		// Swaps which input row is visible. initialise starts with the name row shown and the ID
		// row hidden, matching a name search.
		serachCriteriaRadioGroup
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {

						switch (checkedId) {
						case R.id.voterNameRadio:
							linearLayoutofVoterID.setVisibility(View.GONE);
							linearLayoutofVoterName.setVisibility(View.VISIBLE);
							break;
						case R.id.voterIdRadio:
							linearLayoutofVoterID.setVisibility(View.VISIBLE);
							linearLayoutofVoterName.setVisibility(View.GONE);
							break;

						default:
							break;
						}
					}
				});

	}

	/**
	 * Handle on click on home
	 */
	public void onClickHome(View v) {

		// CLEAR_TOP removes activities above an existing home instance instead of stacking a new
		// one on top of this screen.
		Intent intenHome = new Intent(this, ElectionAppActivity.class);
		intenHome.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intenHome);
		finish();
	}

	/**
	 * One listener class serves all three buttons and tells them apart by view id, so each button
	 * needs its own case in that switch.
	 */
	private void setButtonHandlers() {

		searchBtn.setOnClickListener(new VoterSearchButtonClickListener());
		AcSelectorBtn.setOnClickListener(new VoterSearchButtonClickListener());
		btnhelpicon.setOnClickListener(new VoterSearchButtonClickListener());
	}

	public void AboutBox(String Msg, Context con) {
		new AlertDialog.Builder(con).setTitle("Massage!").setMessage(Msg)
				.setPositiveButton("OK", null).show();
	}

	/**
	 * Must run before setButtonHandlers in onCreate, because the handlers attach to the button
	 * fields assigned here.
	 */
	private void initialise() {
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		TimerMethod();
		searchVoterIdEdt = (EditText) findViewById(R.id.searchVoterIdEdt);
		searchNameEdt = (EditText) findViewById(R.id.searchNameEdt);
		searchBtn = (Button) findViewById(R.id.searchBtn);
		AcSelectorBtn = (Button) findViewById(R.id.AcSelectorBtn);
		voterIdRadio = (RadioButton) findViewById(R.id.voterIdRadio);
		voterNameRadio = (RadioButton) findViewById(R.id.voterNameRadio);
		serachCriteriaRadioGroup = (RadioGroup) findViewById(R.id.serachCriteriaRadioGroup);
		linearLayoutofVoterID = (LinearLayout) findViewById(R.id.linearLayoutofVoterID);
		linearLayoutofVoterID.setVisibility(View.GONE);
		linearLayoutofVoterName = (LinearLayout) findViewById(R.id.linearLayoutofVoterName);
		linearLayoutofVoterName.setVisibility(View.VISIBLE);
		/* For About */
		btnhelpicon = (Button) findViewById(R.id.btnhelpicon);
		/* Loading Ace details */
		ACEControllerClass aceControllerObj = new ACEControllerClass(this);
		ACEArrayForSpinner = aceControllerObj.getAllAce();
		// Sorts in natural String order (case-sensitive, by character value), so the selector
		// dialog lists areas alphabetically.
		Arrays.sort(ACEArrayForSpinner);
		voterListDownloadedFromServer = new ArrayList<VoterDto>();
		TextView tvTitleHead = (TextView)findViewById(R.id.TxtTitleHead);
		tvTitleHead.setText("Voter Search");
	}

	/**
	 * Handle clicks on the search, area selector and help buttons
	 */
	private class VoterSearchButtonClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			int id = v.getId();
			switch (id) {
			case R.id.btnhelpicon:
				About();
				break;
			case R.id.AcSelectorBtn:
				Log.e("inside Ace selector button clicked",
						"inside Ace selector button clicked");

				// Creating and Building the Dialog
				AlertDialog.Builder build1 = new AlertDialog.Builder(
						VoterSearchClass1.this);
				build1.setTitle("Select Area");
				// The index passed back to the item listener indexes the same array, so the button
				// label becomes exactly the tapped area name.
				build1.setItems(ACEArrayForSpinner,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								AcSelectorBtn.setText(ACEArrayForSpinner[which]);

							}
						});
				AlertDialog alert1 = build1.create();
				alert1.show();
				break;

			case R.id.searchBtn:
				// Resets every search input so a value left over from an earlier search cannot
				// steer which query doInBackground builds.
				voterId = "";
				voterName = "";
				distrinct_Id = "";
				if (voterIdRadio.isChecked()) {
					Log.e("Inside voterIdRadio is checked true",
							"Inside voterIdRadio is checked true");
					// An empty field only shows a toast and no task is started, so voterId stays
					// empty.
					if (searchVoterIdEdt.getText().toString() == null
							|| searchVoterIdEdt.getText().toString()
									.equalsIgnoreCase("")) {

						Log.e("Inside null value entered while searching by voter id",
								"Inside null value entered while searching by voter id");
						Toast toast = Toast.makeText(VoterSearchClass1.this,
								"Please enter voter id number", 1000);
						toast.show();

					} else {
						Log.e("Inside not null value entered while searching by voter id",
								"Inside not null value entered while searching by voter id");
						voterId = searchVoterIdEdt.getText().toString();
						DownloadVoterDetails voterdetailsObject = new DownloadVoterDetails(
								VoterSearchClass1.this);
						// The argument is ignored; doInBackground reads the instance and static
						// fields instead.
						voterdetailsObject.execute("");
					}

				} else if (voterNameRadio.isChecked()) {
					Log.e("Inside voterNameRadio is checked true",
							"Inside voterNameRadio is checked true");
					if (searchNameEdt.getText().toString() == null
							|| searchNameEdt.getText().toString()
									.equalsIgnoreCase("")) {

						Toast toast = Toast.makeText(VoterSearchClass1.this,
								"Please enter voter name", 1000);
						toast.show();
					} else {
						// The area is valid only if the button label no longer looks like the
						// placeholder. The second test rejects any label containing "Select",
						// which also covers the first test's exact text.
						if (AcSelectorBtn.getText().toString()
								.equalsIgnoreCase("---Select Area---")) {
							Toast toast = Toast.makeText(VoterSearchClass1.this,
									"Please select your Area", 1000);
							toast.show();
						} else if (AcSelectorBtn.getText().toString().contains(
								"Select")) {
							Toast toast = Toast.makeText(VoterSearchClass1.this,
									"Please select your Area", 1000);
							toast.show();
						} else {
							// voterName is set only after both the name and the area checks pass,
							// so doInBackground never builds a name query without an area.
							voterName = searchNameEdt.getText().toString();

							DownloadVoterDetails voterdetailsObject = new DownloadVoterDetails(
									VoterSearchClass1.this);
							voterdetailsObject.execute("");

						}

					}
				}
				break;
			default:
				break;
			}

		}

	}

	/* Shows the voter search help dialog */
	private void About() {
		// Builds and shows the help text in a scrolling dialog.
		final String about = "This option lets you search voter details by voter ID number and by name.Just type voter ID number and click on 'Search' button to get the details. To search voter details by name, type person's name and select area then click 'Search' button for complete voter details.";

		TextView tv = new TextView(this);
		tv.setGravity(Gravity.CENTER);
		tv.setText(about);
		tv.setTextSize(12);

		String packageNum = "1";
		// Wrapping the text in a ScrollView lets the help text scroll when it is taller than the
		// dialog.
		ScrollView scrollPanel = new ScrollView(this);
		scrollPanel.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT));
		scrollPanel.addView(tv);
		try {
			// With packageNum "1" this gives (1 - 1) % 10 = 0, so the condition holds and the
			// dialog is always shown; parseInt cannot fail for this constant.
			if ((Integer.parseInt(packageNum) - 1) % 10 == 0) {
				new AlertDialog.Builder(this)
						.setTitle("Voter Search Help")
						.setView(scrollPanel)
						.setPositiveButton("OK",
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
											int whichButton) {
										dialog.dismiss(); // dismiss the alert
									}

								}).show();
			}
		} catch (NumberFormatException e) {

			e.printStackTrace();
		}
	}

	@Override
	protected void onResume() {
		// Clears inputs, search terms and results each time the screen returns, for example after
		// the back button from the detail screen. singleDto must be null again because
		// onPostExecute treats a non-null value as a found record.
		Log.e("inside on resume", "inside on resume");
		voterId = "";
		voterName = "";
		searchNameEdt.setText("");
		searchVoterIdEdt.setText("");
		voterListDownloadedFromServer.clear();
		singleDto = null;
		super.onResume();
	}

	/**
	 * onPreExecute shows a progress dialog on the UI thread; doInBackground builds the request,
	 * posts it and parses the reply off the UI thread; onPostExecute dismisses the dialog and
	 * navigates based on the fields doInBackground filled.
	 */
	class DownloadVoterDetails extends AsyncTask<String, String, String> {
		Context con;

		public DownloadVoterDetails(Context c) {
			con = c;
		}

		@Override
		protected void onPreExecute() {
			// setCancelable(false) keeps the user from dismissing the dialog while the request
			// runs; only onPostExecute closes it.
			progDailog = new ProgressDialog(VoterSearchClass1.this);
			progDailog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			progDailog.setMessage(getResources().getString(
					R.string.downloading_news));
			progDailog.show();
			progDailog.setCancelable(false);
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... params) {
			// Replaces the shared static parameter list on each run so parameters from a previous
			// search are not posted again.
			CommanFunction.postParameters = new ArrayList<>();
			CommanFunction.postParameters.add(new BasicNameValuePair("key",
					"searchvoter"));

			if (!voterId.equalsIgnoreCase("")) {
				Log.e("searching to be done by voter id inside doinbackground",
						"searching to be done by voter id inside doinbackground");
				CommanFunction.postParameters.add(new BasicNameValuePair(
						"voterid", voterId));
				// Getting data from shared prefrence for district id

				SharedPreferences sp = getSharedPreferences("SavedDistrictId",
						Context.MODE_APPEND);
				// The district id comes from the "SavedDistrictId" preferences under "my district
				// id"; if nothing was ever stored, an empty string is sent.
				distrinct_Id = sp.getString("my district id", "");
				Log.e("Saved district id from shared prefrence is",
						distrinct_Id);
				CommanFunction.postParameters.add(new BasicNameValuePair(
						"districtid", distrinct_Id));
				Log.e("url which i am hitting for getting voter details by voter id is :",
						"http://voters.example/election/MobileHandlerElectionApp.ashx?key=searchvoter&districtid="
								+ distrinct_Id + "&voterid=" + voterId);
			} else if (!voterName.equalsIgnoreCase("")) {
				Log.e("searching to be done by voter name inside doinbackground",
						"searching to be done by voter name inside doinbackground");
				// Getting data from shared prefrence for district id
				SharedPreferences sp = getSharedPreferences("SavedDistrictId",
						Context.MODE_APPEND);
				distrinct_Id = sp.getString("my district id", "");
				CommanFunction.postParameters.add(new BasicNameValuePair(
						"districtid", distrinct_Id));
				// Getting AC id through AC name
				ACEControllerClass obj = new ACEControllerClass(
						VoterSearchClass1.this);
				// An AceDto with only the area name set serves as the lookup key for the area id;
				// appending "" turns the returned id into the string the parameter needs.
				AceDto dto = new AceDto();
				dto.setACName(AcSelectorBtn.getText().toString());

				CommanFunction.postParameters.add(new BasicNameValuePair("name",
						voterName));
				CommanFunction.postParameters.add(new BasicNameValuePair(
						"acid", obj.getAceID(dto)
								+ ""));
				Log.e("Saved district id from shared prefrence is",
						distrinct_Id);
				Log.e("Selected Ace id is", "Selected Ace id is "
						+ obj.getAceID(dto));
				Log.e("url which i am hitting for getting voter detailsby voter name is :",
						"http://voters.example/election/MobileHandlerElectionApp.ashx?key=searchvoter&name=" + voterName + "&districtid="
								+ distrinct_Id + "&acid=" + obj.getAceID(dto));
			}

			// Stays null if the post throws, so onPostExecute then depends only on the empty
			// result fields and shows the no-record message.
			String response = null;
			try {

				response = CustomHttpClient.executeHttpPost(
						"http://voters.example/election/MobileHandlerElectionApp.ashx",
						CommanFunction.postParameters); // public static
														// array list

				Log.e("Response of voter Data downloading is: ", response);
				if (response != null) {
					doc = XMLfunctions.XMLfromString(response);
					// Each Table1 element is one voter record in the reply.
					nodes = doc.getElementsByTagName("Table1");
					// More than one record fills the list. Zero or one record falls into the
					// single branch, where zero leaves singleDto null.
					if (nodes.getLength() > 1) {
						singleVoter = false;
						Log.e("Node length found to be greater than 1",
								"Node length found to be greater than 1 "
										+ nodes.getLength());

						for (int i = 0; i < nodes.getLength(); i++) {

							Element e2 = (Element) nodes.item(i);

							VoterDto dto = new VoterDto();
							String voterIdToBeSet = XMLfunctions.getValue(e2,
									"EpicNo");
							dto.setEpicNo(voterIdToBeSet);
							Log.e("Voter id of multiple voters while downloading is",
									voterIdToBeSet + "");

							String voterFirstName = XMLfunctions.getValue(e2,
									"FirstName");
							dto.setFirstName(voterFirstName);
							String voterLastName = XMLfunctions.getValue(e2,
									"LastName");
							dto.setLastName(voterLastName);

							String fathersNametoBeSet = XMLfunctions.getValue(
									e2, "FHName");
							dto.setFHName(fathersNametoBeSet);
							String dobToBeSet = XMLfunctions.getValue(e2,
									"DOB");

							// A blank date of birth is stored as "N/A" so later screens show a
							// placeholder instead of an empty field.
							if (dobToBeSet.equalsIgnoreCase("")
									|| dobToBeSet == null) {
								dto.setDOB("N/A");
							} else {
								dto.setDOB(dobToBeSet);
							}
							String addressToBeSet = XMLfunctions.getValue(e2,
									"Address");
							dto.setAddress(addressToBeSet);
							String sexToBeSet = XMLfunctions.getValue(e2,
									"Gender");
							dto.setGender(sexToBeSet);
							String pollingBoothIdToBeSet = XMLfunctions
									.getValue(e2, "BoothNumber");
							// parseInt throws NumberFormatException for a non-numeric booth
							// number. The outer catch then ends parsing, and only records added
							// before the bad one stay in the list.
							int boothId = Integer
									.parseInt(pollingBoothIdToBeSet);
							dto.setBoothNumber(boothId);
							String pollingBoothNameToBeSet = XMLfunctions
									.getValue(e2, "BoothName");
							dto.setBoothName(pollingBoothNameToBeSet);
							String pollingBoothAddressToBeSet = XMLfunctions
									.getValue(e2, "Area");
							dto.setArea(pollingBoothAddressToBeSet);
							latitude = XMLfunctions.getValue(e2, "Latitude");
							Log.e("Latitude from server is:", "Latitude from server is: "+ latitude);
							dto.setLatitude(latitude);
							longitude = XMLfunctions.getValue(e2, "Longtitude");
							Log.e("Longtitude from server is:", "Longtitude from server is: "+ longitude);
							dto.setLongtitude(longitude);
							String imagePathOnServer = XMLfunctions.getValue(e2, "Photo");
							dto.setImagePath(imagePathOnServer);

							voterListDownloadedFromServer.add(dto);
						}

					} else {

						singleVoter = true;

						// In this branch the node count is at most one, so the loop runs once or
						// not at all.
						for (int i = 0; i < nodes.getLength(); i++) {
							Element e1 = (Element) nodes.item(i);
							singleDto = new VoterDto();

							String voterIdToBeSet = XMLfunctions.getValue(e1,
									"EpicNo");
							Log.e("Voter id in voter search class for single user is ", "Voter id in voter search class for single user is "+voterIdToBeSet);
							singleDto.setEpicNo(voterIdToBeSet);

							String voterFirstName = XMLfunctions.getValue(e1,
									"FirstName");
							Log.e("voterFirstName in voter search class for single user is ","voterFirstName in voter search class for single user is "+voterFirstName);
							singleDto.setFirstName(voterFirstName);

							String voterLastName = XMLfunctions.getValue(e1,
									"LastName");
							Log.e("voterLastName in voter search class for single user is ","voterLastName in voter search class for single user is "+voterLastName);
							singleDto.setLastName(voterLastName);

							String fathersNametoBeSet = XMLfunctions.getValue(
									e1, "FHName");
							Log.e("fathersNametoBeSet in voter search class for single user is ","fathersNametoBeSet in voter search class for single user is "+fathersNametoBeSet);
							singleDto.setFHName(fathersNametoBeSet);

							// A blank date of birth is stored as "N/A"; otherwise the value is
							// read again and stored as is.
							if (XMLfunctions.getValue(e1, "DOB").equalsIgnoreCase("")
									|| XMLfunctions.getValue(e1, "DOB") == null) {
								Log.e("dobToBeSet in voter search class for single user is N/A","dobToBeSet in voter search class for single user is N/A");
								singleDto.setDOB("N/A");
							} else {
								String dobToBeSet = XMLfunctions.getValue(e1,
										"DOB");
								Log.e("dobToBeSet in voter search class for single user is ","dobToBeSet in voter search class for single user is "+dobToBeSet);
								singleDto.setDOB(dobToBeSet);
							}

							String addressToBeSet = XMLfunctions.getValue(e1,
									"Address");
							Log.e("addressToBeSet in voter search class for single user is ","addressToBeSet in voter search class for single user is "+addressToBeSet);
							singleDto.setAddress(addressToBeSet);

							String sexToBeSet = XMLfunctions.getValue(e1,
									"Gender");
							Log.e("sexToBeSet in voter search class for single user is ","sexToBeSet in voter search class for single user is "+sexToBeSet);
							singleDto.setGender(sexToBeSet);

							// PollingBoothToBeSet
							String pollingBoothIdToBeSet = XMLfunctions
									.getValue(e1, "BoothNumber");
							Log.e("pollingBoothIdToBeSet in voter search class for single user is ","pollingBoothIdToBeSet in voter search class for single user is "+pollingBoothIdToBeSet);
							int boothId = Integer
									.parseInt(pollingBoothIdToBeSet);
							singleDto.setBoothNumber(boothId);

							String PollingBoothNameToBeSet = XMLfunctions
									.getValue(e1, "BoothName");
							Log.e("PollingBoothNameToBeSet in voter search class for single user is ","PollingBoothNameToBeSet in voter search class for single user is "+PollingBoothNameToBeSet);
							singleDto.setBoothName(PollingBoothNameToBeSet);

							String pollingBoothAddressToBeSet = XMLfunctions
									.getValue(e1, "Area");
							Log.e("pollingBoothAddressToBeSet in voter search class for single user is ","pollingBoothAddressToBeSet in voter search class for single user is "+pollingBoothAddressToBeSet);
							singleDto
									.setArea(pollingBoothAddressToBeSet);
							latitude = XMLfunctions.getValue(e1, "Latitude");
							Log.e("latitude in voter search class for single user is ","latitude in voter search class for single user is "+latitude);
							singleDto.setLatitude(latitude);

							longitude = XMLfunctions.getValue(e1, "Longtitude");
							Log.e("longitude in voter search class for single user is ","longitude in voter search class for single user is "+longitude);
							singleDto.setLongtitude(longitude);

							String imagePathOnServer = XMLfunctions
									.getValue(e1, "Photo");
							// Only the single-record path strips "~" from the photo path, e.g.
							// "~abc" becomes "abc"; the list path stores the path unchanged.
							imagePathOnServer = imagePathOnServer
									.replace("~", "");
							Log.e("imagePathOnServer in voter search class for single user is ","imagePathOnServer in voter search class for single user is "+imagePathOnServer);
							singleDto.setImagePath(imagePathOnServer);
						}

					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			return response;
		}

		@Override
		protected void onPostExecute(String result) {
			// Dismissed first so the progress dialog never stays over the message or the next
			// screen.
			progDailog.dismiss();
			// Neither a list entry nor a single record means the search found nothing, and only a
			// message is shown.
			if (voterListDownloadedFromServer.size() <= 0
					&& singleDto == null) {
				AboutBox("No Record Found !!", VoterSearchClass1.this);
				
			} else if (singleVoter) {
				// Clears the search terms before opening the detail screen; this activity stays on
				// the back stack and onResume clears the rest on return.
				voterId="";
				voterName="";
				Log.e("Found single users with same name",
						"Found single users with same name");
				Intent SingleVoterIntent = new Intent(VoterSearchClass1.this,
						VoterDetailClass1.class);
				SingleVoterIntent.putExtra("From Where", "Display From Serach");
				SingleVoterIntent.putExtra("singleDto", singleDto);
				con.startActivity(SingleVoterIntent);
			} else if (!singleVoter) {
				Log.e("Found multiple users with same name",
						"Found multiple users with same name");
				Intent MultipleVoterIntent = new Intent(VoterSearchClass1.this,
						MultipleVoterListingClass1.class);
				MultipleVoterIntent.putExtra("Multiple Voter List",
						voterListDownloadedFromServer);
				con.startActivity(MultipleVoterIntent);
				// After opening the list screen this activity finishes, so back from the list does
				// not return here, unlike the single-record path.
				finish();

			}

			super.onPostExecute(result);
		}
	}

}
