/*
 * Runs a screen that hosts a bundled web page in a WebView and turns its 'intent:' links into
 * native actions: dictionary lookups in an asset file, postal-code searches in another asset file,
 * sounds, dialogs, sharing, ads and restarts. onCreate builds the layout with a banner above the
 * WebView, requests an interstitial and loads the page half a second later. From then on
 * UrlClient.shouldOverrideUrlLoading is where page actions arrive; it matches keywords in each URL
 * and calls the helper methods. Lookups leave their outcome in definitionText, lookupDirection and
 * mapLocation, which showDefinition reads and resetGame clears. Delayed work goes through one
 * Handler as small Runnable classes, so recreate, finish and resets run after the current WebView
 * callback has returned.
 */
package net.quadelor.englishkoreandictionary;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.speech.tts.TextToSpeech;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.List;

public class juego extends AppCompatActivity {
	/*Variables globales y la declaracion del objeto AlertDialog */
	private MediaPlayer gameSound, winSound;
	/**
	 * Holds the most recent dialog from showAdDialog or showZipcodeMap so that a 'closemenu' URL
	 * can dismiss it; each new dialog overwrites the reference, so only the last one can be closed
	 * that way.
	 */
	private AlertDialog menuDialog;
	/**
	 * The fourth and fifth fields of the first matching postal-code record, joined by a comma; a
	 * new search does not clear it, only resetGame does.
	 */
	String mapLocation = "";
	/**
	 * Text of the last successful dictionary lookup; while it is empty, showDefinition leaves out
	 * the LISTEN and COPY TO CLIPBOARD buttons. Postal-code searches never change it, so their
	 * dialogs carry those buttons only if an earlier lookup succeeded.
	 */
	String definitionText = "";
	int lookupDirection = 0;

	/**
	 * Created while the activity is constructed, so it is bound to that thread's looper and every
	 * posted task runs there once the current callback has returned.
	 */
	final Handler handler = new Handler();

	/**
	 * The only player that releasePlayer touches; it is created empty in onCreate and released
	 * before each game sound.
	 */
	private MediaPlayer mediaPlayer;
	private MediaPlayer celebrationSound;

	/**
	 * Shows an alert that neither the back key nor an outside tap closes; its single OK button
	 * only dismisses it.
	 */
	private void showMessage(String message) {
		final AlertDialog.Builder builder = new AlertDialog.Builder(this);

		builder.setMessage(message);
		builder.setCancelable(false);
		builder.setPositiveButton("OK", null);

		final AlertDialog dialog = builder.create();
		dialog.show();
	}

	TextToSpeech textToSpeech;

	private void showDefinition(String text) {
		final AlertDialog.Builder builder = new AlertDialog.Builder(this);

		// Only the part before the map marker is shown
		if( text.contains( "-SABROMAPA:" ))
		{
			// With limit -1 the split keeps trailing empty pieces, and only the first piece is
			// used: 'EL CODIGO...\n\n12345\n-SABROMAPA:1.5,2.5' is shown as everything before the
			// marker, without the coordinates.
			String[] textArray = text.split("-SABROMAPA:", -1);
			text = textArray[0];
		}
		// Any '|' left in the text becomes a blank line.
		text = text.replace("|","\n\n");
		builder.setMessage(text);
		builder.setCancelable(false);
		// The buttons depend on the field, not on the text argument, so whether they appear is
		// decided by the last dictionary lookup; their listeners receive this activity.
		if( definitionText.equals("") == false )
		{
			builder.setPositiveButton("LISTEN", new ListenClickListener(this));
		}
		builder.setNegativeButton("BACK", new BackClickListener(this));

		if( definitionText.equals("") == false )
		{
			builder.setNeutralButton("COPY TO CLIPBOARD", new CopyClickListener(this));
		}

		final AlertDialog dialog = builder.create();
		dialog.show();
	}

	/**
	 * Used in place of the interstitial when no network is connected, and by AdTask. The bundled
	 * page sits in a dialog that the back key cannot cancel, leaving OK as the way out.
	 */
	private void showAdDialog() {
		WebView vw = new WebView( this );
		vw.loadUrl("file:///android_asset/ad1.htm");
		AlertDialog.Builder menuBuilder = new AlertDialog.Builder(this);
		menuBuilder.setCancelable(false);
		menuBuilder.setView(vw);
		menuBuilder.setPositiveButton("OK", null);

		menuDialog = menuBuilder.show();
	}

	/**
	 * Shows the bundled map image in a WebView with zoom turned on so it can be enlarged; unlike
	 * the ad dialog, this one stays cancelable.
	 */
	private void showZipcodeMap() {
		WebView vw = new WebView(this);
		vw.getSettings().setBuiltInZoomControls(true);
		vw.getSettings().setSupportZoom(true);
		vw.loadUrl("file:///android_asset/zipcodemap.png");

		AlertDialog.Builder menubuilder = new AlertDialog.Builder(this);
		menubuilder.setView(vw);
		menubuilder.setPositiveButton("CLOSE", null);

		menuDialog = menubuilder.show();
	}

	/*Codigo para AdMob*/
	InterstitialAd interstitialAd;

	/**
	 * Needs interstitialAd to be assigned first, which onCreate does just before calling it; each
	 * call sends a fresh request with one registered test device.
	 */
	final void loadAd() {
		// Requests an interstitial ad, registering a test device
		AdRequest.Builder builder = new AdRequest.Builder();
		builder.addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID");

		AdRequest adRequest = builder.build();

		interstitialAd.loadAd(adRequest);
	}

	/**
	 * Reads the whole asset as text and joins its lines with a single '\n' and no trailing
	 * newline, so 'a\r\nb\n' becomes 'a\nb'. It returns null on any IOException, and the reader is
	 * closed in finally whenever it was opened. Callers split the result at once, so a null ends
	 * up as an exception caught in shouldOverrideUrlLoading.
	 */
	public String readAsset(Context context, String filename) {
		BufferedReader reader = null;
		try {
			final StringBuilder sb = new StringBuilder();
			InputStream is = context.getAssets().open(filename);
			reader = new BufferedReader(new InputStreamReader(is));

			String line = null;
			boolean first = true;
			while ((line = reader.readLine()) != null) {
				if (first) {
					first = false;
				} else {
					sb.append('\n');
				}
				sb.append(line);
			}

			return sb.toString();
		} catch (final IOException e) {
			return null;
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (final IOException e) {
					/* ignore */
				}
			}
		}
	}


    String queryText = "";


    /**
     * Replaces the percent-encoded UTF-8 forms of accented Latin letters with the letters
     * themselves, one fixed replace per letter. Any other escape, such as %20, is left untouched,
     * and the input is otherwise unchanged.
     */
    public String decodeAccents(String word)
    {
        /*Codigo para reemplazar acentos y caracteres especiales*/
        word = word.replace("%C3%80","À");
        word = word.replace("%C3%81","Á");
        word = word.replace("%C3%82","Â");
        word = word.replace("%C3%83","Ã");
        word = word.replace("%C3%84","Ä");
        word = word.replace("%C3%85","Å");
        word = word.replace("%C3%87","Ç");
        word = word.replace("%C3%88","È");
        word = word.replace("%C3%89","É");
        word = word.replace("%C3%8A","Ê");
        word = word.replace("%C3%8B","Ë");
        word = word.replace("%C3%8C","Ì");
        word = word.replace("%C3%8D","Í");
        word = word.replace("%C3%8E","Î");
        word = word.replace("%C3%8F","Ï");
        word = word.replace("%C3%92","Ò");
        word = word.replace("%C3%93","Ó");
        word = word.replace("%C3%94","Ô");
        word = word.replace("%C3%95","Õ");
        word = word.replace("%C3%96","Ö");
        word = word.replace("%C3%99","Ù");
        word = word.replace("%C3%9A","Ú");
        word = word.replace("%C3%9B","Û");
        word = word.replace("%C3%9C","Ü");
        word = word.replace("%C3%91","Ñ");
        word = word.replace("%C3%A0","à");
        word = word.replace("%C3%A1","á");
        word = word.replace("%C3%A2","â");
        word = word.replace("%C3%A3","ã");
        word = word.replace("%C3%A4","ä");
        word = word.replace("%C3%A5","å");
        word = word.replace("%C3%A6","æ");
        word = word.replace("%C3%A7","ç");
        word = word.replace("%C3%B1","ñ");
        word = word.replace("%C3%A8","è");
        word = word.replace("%C3%A9","é");
        word = word.replace("%C3%AA","ê");
        word = word.replace("%C3%AB","ë");
        word = word.replace("%C3%AC","ì");
        word = word.replace("%C3%AD","í");
        word = word.replace("%C3%AE","î");
        word = word.replace("%C3%AF","ï");
        word = word.replace("%C3%B0","ð");
        word = word.replace("%C3%B2","ò");
        word = word.replace("%C3%B3","ó");
        word = word.replace("%C3%B4","ô");
        word = word.replace("%C3%B5","õ");
        word = word.replace("%C3%B6","ö");
        word = word.replace("%C3%B9","ù");
        word = word.replace("%C3%BA","ú");
        word = word.replace("%C3%BB","û");
        word = word.replace("%C3%BC","ü");

        return word;

    }


    /**
     * Releases only mediaPlayer; gameSound, winSound and celebrationSound are not touched
     * here.
     */
    public void releasePlayer() {
        mediaPlayer.release();
    }

    /**
     * Clears the lookup state shared by showDefinition and the URL handlers. It is called directly
     * for 'reset' URLs and 100 ms later through UndoTask for 'undo'.
     */
    public void resetGame()
    {
        queryText = "";
        mapLocation = "";
        definitionText = "";
        lookupDirection = 0;
    }

    /**
     * Returns true as soon as any network listed by getAllNetworkInfo is CONNECTED. It returns
     * false when the service or its list is null or when nothing is connected. Lookups use it to
     * pick between the interstitial and the bundled ad dialog.
     */
    public boolean isNetworkConnected() {
        boolean networkAvailable = false;
        ConnectivityManager cm =
                (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            NetworkInfo[] netInfo = cm.getAllNetworkInfo();
            if (netInfo != null) {
                for (int i = 0; i < netInfo.length; i++) {
                    if (netInfo[i].getState() == NetworkInfo.State.CONNECTED) {
                        networkAvailable = true;
                        break;
                    }
                }
            }
        }
        return networkAvailable;
    }




    /**
     * Closes this screen and starts MainActivity as a new activity; FinishTask takes this same
     * path after a game ends.
     */
    @Override
    public void onBackPressed()
    {
        finish();
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {


        /*Por CADA ACTIVIDAD, SE DEBE PROCESAR ESTE CODIGO PARA EL AdView Y EL Interstitial*/
        super.onCreate(savedInstanceState);

        // Must exist before any URL handler runs, because every game sound first calls
        // releasePlayer on it.
        mediaPlayer = new MediaPlayer();
        // Created once here and restarted on each 'ganaste' URL instead of being created again.
        winSound = MediaPlayer.create(this, R.raw.aplausos);
        // Started with no init listener, so nothing in this class waits for the engine to be
        // ready.
        textToSpeech = new TextToSpeech(this, null);



        /*Crea el Interstitial Ad y le asigna el Unit ID (el Unit ID lo dan en AdMob)*/
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");

        // The listener object receives this activity.
        interstitialAd.setAdListener(new InterstitialListener(this));

        /*Por ultimo se debe hacer el llamado al metodo loadAd(), una vez en el momento en que abre la App, para que entonces pueda cargar un anuncio*/
        loadAd();



        // The content view is built in code: the banner goes on top and the WebView fills the
        // rest.
        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setOrientation(LinearLayout.VERTICAL);

        /*Crea el Adview de Admob*/
        AdView adView = new AdView(this);

        /*Asigna el tamaño del AdView*/
        adView.setAdSize(AdSize.BANNER);

        /*Le asigna el Unit ID*/
        adView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");

        AdRequest.Builder builder = new AdRequest.Builder();

        // Only the emulator is registered as a test device for the banner request.
        builder.addTestDevice(AdRequest.DEVICE_ID_EMULATOR);


        /*Aqui se crea el WebView dinamicamente*/
        WebView webview = new WebView(this);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        webview.setLayoutParams(lp);
        // Sends every navigation of the page through UrlClient, which is how the page's 'intent:'
        // links reach native code.
        UrlClient urlClient = new UrlClient();
        webview.setWebViewClient(urlClient);
        WebSettings webSettings = webview.getSettings();
        // JavaScript is turned on for the loaded page.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDisplayZoomControls(true);

        /*Se carga el webview despues de una pausa de medio segundo*/
        // The page is loaded by WebViewLoader 500 ms later instead of right away in onCreate.
        handler.postDelayed(new WebViewLoader(this, webview), 500);



        /*Agrega el Adview al Linear Layout*/
        adView.loadAd(builder.build());
        linearLayout.addView(adView);
        linearLayout.addView(webview);

        setContentView(linearLayout);

        // Shows the interstitial only if it has already loaded by this point; otherwise the URL
        // handlers show it later.
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        }

    }

    /**
     * Intercepts every navigation in the main WebView. URLs starting with 'intent:' are treated as
     * commands and decoded by keyword, and anything else is loaded in the same view; returning
     * true keeps the WebView from handling the URL itself.
     */
    class UrlClient extends WebViewClient {
        private UrlClient() {
        }

        @Override

        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            // 'closemenu' closes the last stored dialog for any URL, whether or not it starts with
            // 'intent:'.
            if(url.toLowerCase().contains("closemenu") && menuDialog != null)
            {
                menuDialog.dismiss();
            }
            /*SI LA URL VIENE CON INTENT, ENTONCES EJECUTA EL SIGUIENTE IF*/
            if(url.toLowerCase().startsWith("intent:"))
            {

                // Each keyword below is tested with contains on the whole lowercased URL, search
                // word included, so one URL can fire several branches in this order; for example
                // 'intent:resultado1:undo' also posts UndoTask. An exception in any branch is
                // logged and skips all later branches.
                try {


                    if(url.toLowerCase().contains("closemenu") && menuDialog != null) {
                        menuDialog.dismiss();
                    }



                    // Plays the bomb sound and shows the interstitial at once.
                    if(url.toLowerCase().contains("bomba")) {


                        releasePlayer();
                        gameSound =  MediaPlayer.create(getBaseContext(), R.raw.bomba1);
                        gameSound.start();
                        interstitialAd.show();


                    }

                    // Plays the bomb sound and shows a long toast; 4.4 s later TimeUpTask
                    // recreates the activity, a little after a long toast has gone.
                    if(url.toLowerCase().contains("timeup"))
                    {
                        releasePlayer();
                        gameSound =  MediaPlayer.create(getBaseContext(), R.raw.bomba1);
                        gameSound.start();

                        final Toast toast = Toast.makeText(getBaseContext(), "PERDISTE PORQUE SE ACABO EL TIEMPO !! Tienes que encontrar todas las bombas en menos de 3 minutos", Toast.LENGTH_LONG);
                        toast.show();


                        Runnable runnable = new TimeUpTask(this);
                        handler.postDelayed(runnable, 4400);



                    }


                    // Shows the interstitial, then after 1.2 s FinishTask leaves the screen the
                    // way the back key does.
                    if(url.toLowerCase().contains("termino")) {

                        interstitialAd.show();
                        Runnable runnable = new FinishTask(this);
                        handler.postDelayed(runnable, 1200);

                    }



                            // Each end-of-round result swaps in one sound: circlewon reuses the
                            // bomb clip, crosswon plays applause and empate plays its own clip.
                            if(url.toLowerCase().contains("circlewon")) {


                                releasePlayer();
                                gameSound =  MediaPlayer.create(getBaseContext(), R.raw.bomba1);
                                gameSound.start();



                            }


                    if(url.toLowerCase().contains("crosswon")) {
                        releasePlayer();
                        gameSound =  MediaPlayer.create(getBaseContext(), R.raw.aplausos);
                        gameSound.start();
                    }

                    if(url.toLowerCase().contains("empate")) {
                        releasePlayer();
                        gameSound = MediaPlayer.create(getBaseContext(), R.raw.empate);
                        gameSound.start();
                    }

                    // Opens the bundled ad dialog 100 ms later, once this callback has returned.
                    if(url.toLowerCase().contains("ad1")) {
                        Runnable runnable = new AdTask(this);
                        handler.postDelayed(runnable, 100);
                    }




                    if(url.toLowerCase().contains("undo")) {
                        Runnable runnable = new UndoTask(this);
                        handler.postDelayed(runnable, 100);
                    }


                    // Shows the over-limit number message in a dialog that only OK closes.
                    if(url.toLowerCase().contains("errornumerobig")) {



                        final String myTitle = "EL MAXIMO NUMERO QUE ESTA APP PERMITE ES DE NUEVE DIGITOS: 999 999,999 (NOVECIENTOS NOVENTA Y NUEVE MIL MILLONES...)\n\nUSTED INGRESO UN NUMERO MAYOR A ESE VALOR, REGRESE E INTENTE CON UN NUMERO MAS PEQUEÑO";
                        showMessage(myTitle);
                    }

                    /*TRANSLATION: busca la palabra en la primera columna del diccionario*/
                    if(url.toLowerCase().contains("resultado1")) {
                        definitionText = "";
                        // lookupDirection is that of the last lookup: 1 looks up column 0 and
                        // shows column 1, 2 does the reverse. definitionText stays empty
                        // unless something is found.
                        lookupDirection = 1;


                        /*Obtiene la palabra para ser buscada*/
                        String word = url.replace("intent:resultado1:","").trim();

                        /*Se procesa la funcion decodeAccents para decodificar acentos y caracteres especiales*/
                        word = decodeAccents(word);


                        // The word and each dictionary line are both uppercased, so matching
                        // ignores case: 'apple' and 'APPLE' find the same entry. The uppercased
                        // word is also what the message shows.
                        word=word.toUpperCase();


                        String result="";
                        List<String> lines;

                        // The whole asset is read and split on CRLF, LF or CR for every lookup;
                        // nothing is cached between lookups.
                        lines = Arrays.asList(readAsset(getBaseContext(),"dic_in_al_es_ft_it_po.txt").split("\\r\\n|\\n|\\r"));

                        int i=0;
                        int found=0;

                        for (String line:lines
                                ) {
                            // Lines are fetched through the counter i, which stays in step with
                            // the for-each. Each line is split on '|', column 0 is compared and
                            // column 1 is read only on a match.
                            String str = lines.get(i);
                            str = str.toUpperCase();
                            String[] parts = str.split("\\|");

                            if (parts[0].equals(word)) {
                                found++;
                                // Each match is placed in front of the earlier ones and two more
                                // newlines are appended, so matches A then B give 'B\n\nA'
                                // followed by six newlines; results therefore appear in reverse
                                // file order.
                                result = parts[1] + "\n\n"+result+"\n\n";

                            }


                            i++;
                        }

                        String plural = "";
                        // More than one match turns the heading into 'TRANSLATIONS'.
                        if(found>1)
                        {
                            plural="S";
                        }

                        String theResult;

                        // definitionText is set only when something matched, which is what later
                        // enables the LISTEN and COPY buttons.
                        if(result.equals(""))
                        {
                            theResult = "The word \""+ word + "\" was not found in this dictionary";
                        }else
                        {
                            definitionText = result;
                            theResult = "TRANSLATION"+plural+" OF THE WORD \""+ word + "\":\n\n"+result;
                        }

                        // These two checks run after the search and replace any message it built.
                        // Because trim removed only outer spaces, a space here means several
                        // words.
                        if(word.toLowerCase().contains(" "))
                        {
                            theResult="ERROR: You must enter only one word, without spaces\n\n( You entered more than one word: "+word+" )";
                        }
                        if(word.equals(""))
                        {
                            theResult="ERROR: You must enter a word to translate";
                        }



                        showDefinition(theResult);

                        // Every lookup, errors included, is followed by either the bundled ad page
                        // (no connection) or the interstitial.
                        if( !isNetworkConnected() ) //if there is no internet....
                        {
                            showAdDialog();
                        }else {
                            interstitialAd.show();
                        }

                        }


                    /*TRANSLATION: busca la palabra en la segunda columna del diccionario*/
                    if(url.toLowerCase().contains("resultado2")) {
                        definitionText = "";
                        // Mirror of resultado1 with the columns swapped: the word is compared with
                        // column 1, column 0 is collected, and the not-found text leaves out the
                        // word.
                        lookupDirection = 2;



                        /*Obtiene la palabra para ser buscada*/
                        String word = url.replace("intent:resultado2:","").trim();


                        /*Se procesa la funcion decodeAccents para decodificar acentos y caracteres especiales*/
                        word = decodeAccents(word);


                        word=word.toUpperCase();


                        String result="";
                        List<String> lines;

                        lines = Arrays.asList(readAsset(getBaseContext(),"dic_in_al_es_ft_it_po.txt").split("\\r\\n|\\n|\\r"));

                        int i=0;
                        int found=0;

                        for (String line:lines
                                ) {
                            String str = lines.get(i);
                            str = str.toUpperCase();
                            String[] parts = str.split("\\|");

                            if (parts[1].equals(word)) {
                                found++;
                                result = parts[0] + "\n\n"+result+"\n\n";

                            }


                            i++;
                        }

                        String plural = "";
                        if(found>1)
                        {
                            plural="S";
                        }

                        String theResult;

                        if(result.equals(""))
                        {
                            theResult = "Sorry, The entered word, was not found in this dictionary";
                        }else
                        {
                            definitionText = result;
                            theResult = "TRANSLATION"+plural+" OF THE WORD \""+ word + "\":\n\n"+result;
                        }

                        if(word.toLowerCase().contains(" "))
                        {
                            theResult="ERROR: You must enter only one word, without spaces\n\n( You entered more than one word: "+word+" )";
                        }
                        if(word.equals(""))
                        {
                            theResult="ERROR: You must enter a word to translate";
                        }



                        showDefinition(theResult);

                        if( !isNetworkConnected() ) //if there is no internet....
                        {
                            showAdDialog();
                        }else {
                            interstitialAd.show();
                        }

                    }


                    /*FROM THIS PART DOWN THE FUNCTIONS FOR ZIPCODE READER*/
                    if(url.toLowerCase().contains("rexultado")) {



                        // Postal-code search. The text after 'intent:rexultado:' is decoded with
                        // the same replacements as decodeAccents, but it is neither trimmed nor
                        // uppercased, so the search is case-sensitive.
                        List<String> lines;
                        String result = "";
                        int i;
                        int found = 0;
                        String theResult;
                        String buscado = "";

                        /*Obtiene la palabra para ser buscada*/
                        String word = url.replace("intent:rexultado:","");
                        /*Se decodifican acentos y caracteres especiales*/

                        word = word.replace("%C3%80","À");
                        word = word.replace("%C3%81","Á");
                        word = word.replace("%C3%82","Â");
                        word = word.replace("%C3%83","Ã");
                        word = word.replace("%C3%84","Ä");
                        word = word.replace("%C3%85","Å");
                        word = word.replace("%C3%87","Ç");
                        word = word.replace("%C3%88","È");
                        word = word.replace("%C3%89","É");
                        word = word.replace("%C3%8A","Ê");
                        word = word.replace("%C3%8B","Ë");
                        word = word.replace("%C3%8C","Ì");
                        word = word.replace("%C3%8D","Í");
                        word = word.replace("%C3%8E","Î");
                        word = word.replace("%C3%8F","Ï");
                        word = word.replace("%C3%92","Ò");
                        word = word.replace("%C3%93","Ó");
                        word = word.replace("%C3%94","Ô");
                        word = word.replace("%C3%95","Õ");
                        word = word.replace("%C3%96","Ö");
                        word = word.replace("%C3%99","Ù");
                        word = word.replace("%C3%9A","Ú");
                        word = word.replace("%C3%9B","Û");
                        word = word.replace("%C3%9C","Ü");
                        word = word.replace("%C3%91","Ñ");
                        word = word.replace("%C3%A0","à");
                        word = word.replace("%C3%A1","á");
                        word = word.replace("%C3%A2","â");
                        word = word.replace("%C3%A3","ã");
                        word = word.replace("%C3%A4","ä");
                        word = word.replace("%C3%A5","å");
                        word = word.replace("%C3%A6","æ");
                        word = word.replace("%C3%A7","ç");
                        word = word.replace("%C3%B1","ñ");
                        word = word.replace("%C3%A8","è");
                        word = word.replace("%C3%A9","é");
                        word = word.replace("%C3%AA","ê");
                        word = word.replace("%C3%AB","ë");
                        word = word.replace("%C3%AC","ì");
                        word = word.replace("%C3%AD","í");
                        word = word.replace("%C3%AE","î");
                        word = word.replace("%C3%AF","ï");
                        word = word.replace("%C3%B0","ð");
                        word = word.replace("%C3%B2","ò");
                        word = word.replace("%C3%B3","ó");
                        word = word.replace("%C3%B4","ô");
                        word = word.replace("%C3%B5","õ");
                        word = word.replace("%C3%B6","ö");
                        word = word.replace("%C3%B9","ù");
                        word = word.replace("%C3%BA","ú");
                        word = word.replace("%C3%BB","û");
                        word = word.replace("%C3%BC","ü");

                        /*Texto mostrado: sin comillas y en mayusculas; la busqueda usa la palabra tal cual*/
                        buscado=word.replace("\"","").toUpperCase();

                        // Default message, kept when the search runs but nothing matches.
                        theResult="EL CODIGO POSTAL INGRESADO NO FUE ENCONTRADO";

                        int error = 0;
                        // An empty selection and the page's 'please choose' text both count as
                        // errors; either one skips the search and the interstitial.
                        if(word.length()<1)
                        {
                            theResult="ERROR: DEBE SELECCIONAR UN ESTADO";
                            error=1;

                        }



                        if(word.toLowerCase().contains("please choose"))
                        {
                            theResult="ERROR: DEBE SELECCIONAR UN ESTADO Y UNA CIUDAD";
                            error=1;

                        }



                        if(error==0)
                        {

                            // Read fresh from the asset each time and split into lines like the
                            // dictionary.
                            lines = Arrays.asList(readAsset(getBaseContext(), "zipcodes.txt").split("\\r\\n|\\n|\\r"));

                            i = 0;
                            for (String line : lines
                                    ) {

                                String registro = lines.get(i);
                                // Substring match on the raw record: 'ABC' matches any record that
                                // contains 'ABC' anywhere, in any field.
                                if (registro.contains(word)) {

                                    // Records are split on plain commas; field 1 is what gets
                                    // listed and fields 3 and 4 form the map location, so a
                                    // matched record needs at least five fields.
                                    String[] parts = registro.split(",");
                                    /*REMOVE QUOTES FROM REGISTER IN FIELD 1*/
                                    parts[1] = parts[1].replace("\"", "");

                                    found++;
                                    result = result + parts[1] + "\n";
                                    /*TAKE MAP LOCATION DATA JUST WHEN FOUND IS 1 AND STORE IN MAPLOCATION STRING GLOBAL VAR*/
                                    if (found == 1) {

                                        mapLocation = parts[3] + "," + parts[4];

                                    }


                                }


                                i++;
                            }


                            // With one or more matches, the text gets the '-SABROMAPA:' marker
                            // plus the first match's location; showDefinition cuts everything from
                            // the marker on before it displays the text.
                            if (found == 1) {
                                theResult = "EL CODIGO POSTAL DE " + buscado + " ES:\n\n" + result + "-SABROMAPA:" + mapLocation;
                            }
                            if (found > 1) {
                                theResult = "LOS CODIGOS POSTALES DE " + buscado + " SON:\n\n" + result + "-SABROMAPA:" + mapLocation;
                            }

                        }

                        showDefinition(theResult);

                        /*Show an intersitial ad only if error is not triggered*/
                        if(error==0)
                        {
                            interstitialAd.show();
                        }


                    }



                    // Opens the system share chooser with a fixed plain-text message and subject.
                    if(url.toLowerCase().contains("goshare")) {
                        Intent sendIntent = new Intent();
                        sendIntent.setAction(Intent.ACTION_SEND);
                        sendIntent.putExtra(Intent.EXTRA_TEXT,  "Hello, I want to share with you a Free Android APP, called ENGLISH KOREAN DICTIONARY OFFLINE, you can install this APP from this link: https://play.google.com/store/apps/details?id=net.quadelor.englishkoreandictionary");
                        sendIntent.putExtra(Intent.EXTRA_SUBJECT, "ENGLISH KOREAN DICTIONARY");
                        sendIntent.setType("text/plain");
                        startActivity(Intent.createChooser(sendIntent, "Share using"));



                    }



                    // Opens the zoomable map dialog, which also becomes the dialog that
                    // 'closemenu' dismisses.
                    if(url.toLowerCase().contains("zipmap")) {

                        showZipcodeMap();


                    }


                    // Opens an external page and returns at once, so no later keyword is checked
                    // for this URL.
                    if(url.toLowerCase().contains("gosabro")) {
                        Intent intent = new Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse("http://www.developer.example"));
                        startActivity(intent);

                        return true;

                    }


                    // Same early return as the branch above, after opening the store listing.
                    if(url.toLowerCase().contains("goapps")) {
                        Intent intent = new Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse("https://play.google.com/store/apps/developer?id=ExampleDeveloper"));
                        startActivity(intent);

                        return true;

                    }


                    // 'restart' recreates the activity 100 ms later; the word does not contain
                    // 'reset', so resetGame is not called for it.
                    if(url.toLowerCase().contains("restart")) {

                        Runnable runnable = new RestartTask(this);
                        handler.postDelayed(runnable, 100);
                    }
                    if(url.toLowerCase().contains("reset")) {

                        resetGame();
                    }


                    // The previous celebration sound is released before a new one starts, so at
                    // most one is held.
                    if(url.toLowerCase().contains("sonidoyupi")) {
                        if(celebrationSound != null) celebrationSound.release();
                        celebrationSound = MediaPlayer.create(getBaseContext(), R.raw.limpio3);
                        celebrationSound.start();

                    }


                    // Everything after 'intent:ganaste:' is put into the message unparsed as the
                    // number of seconds.
                    if(url.toLowerCase().contains("ganaste")) {
                        releasePlayer();
                        winSound.start();

                        String tiempo = url.replace("intent:ganaste:","");
                        final String myTitle = "FELICITACIONES GANASTE EN SOLO "+tiempo+" SEGUNDOS !! Para volver a jugar presiona Arriba la Manita de DEVELOPER.EXAMPLE ";
                        showMessage(myTitle);

                    }






                } catch (Exception e) {
                    // Errors are logged under the JSLogs tag, and the URL is still reported as
                    // handled.
                    Log.d("JSLogs", "Webview Error:"+ e.getMessage());
                }





            }
            else
            {
                // Non-intent URLs load in this same WebView.
                view.loadUrl(url);
            }

            return true;
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
    }



    @Override
    protected void onResume()
    {
        super.onResume();

    }


    /*Tareas que UrlClient deja en el Handler*/
    class AdTask implements Runnable {
        AdTask(UrlClient urlClient) {
        }

        /**
         * Runs on the handler's thread 100 ms after an 'ad1' URL.
         */
        public void run() {
            showAdDialog();
        }
    }

    /*Restart and time up start the round over*/
    class RestartTask implements Runnable {
        RestartTask(UrlClient urlClient) {
        }

        /**
         * recreate destroys and rebuilds the activity, so onCreate runs again on a fresh instance
         * and every field starts from its initial value.
         */
        public void run() {
            recreate();
        }
    }

    class TimeUpTask implements Runnable {
        TimeUpTask(UrlClient urlClient) {
        }

        public void run() {
            // The same rebuild as RestartTask, posted 4.4 s after the time runs out.
            recreate();
        }
    }

    /*Leaves the screen as the back key does*/
    class FinishTask implements Runnable {
        FinishTask(UrlClient urlClient) {
        }

        public void run() {
            // Runs 1.2 s after a 'termino' URL, once the interstitial has been asked to show.
            onBackPressed();
        }
    }

    class UndoTask implements Runnable {
        UndoTask(UrlClient urlClient) {
        }

        public void run() {
            // Posted 100 ms after an 'undo' URL; it clears only the lookup state and leaves the
            // page itself as it is.
            resetGame();
        }
    }
}
