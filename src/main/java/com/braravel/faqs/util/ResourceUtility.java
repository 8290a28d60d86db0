/*
 * Loads the app's content from bundled raw resources or over HTTP and passes it to the application
 * object. Four parsers walk key/string/dict XML with a pull parser. The text of a "key" element
 * arms a one-shot flag, the next "string" element fills the field that flag names, and the end of
 * each "dict" element hands the filled object to BraravelApplication (addFaq or addHayat) if it
 * has a non-empty title, then starts a fresh one. The online parsers and the URL helpers all fetch
 * through getHttpStream, which gives a stream only for a 200 answer. imgMapping maps image file
 * names, in the same form the FAQ parsers build (for example "img07.png"), to drawable resource
 * IDs, and loadConfig reads one value from a bundled properties file.
 */
package com.braravel.faqs.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.braravel.faqs.BraravelApplication;
import com.braravel.faqs.R;
import com.braravel.faqs.model.Faq;
import com.braravel.faqs.model.Hayat;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * Holds only static helpers and keeps no state between calls. Each parser keeps its own local
 * flags and its own object under construction, so separate calls do not share data except through
 * the application object they write to.
 */
public class ResourceUtility {

    /**
     * Looks up nothing at runtime: each name-to-ID pair is written out by hand. A new drawable is
     * unreachable by name until it gets its own put line here. Map.get returns null for any name
     * that has no entry, so callers must handle that case.
     */
    public static Map<String, Integer> imgMapping() {

        // A new HashMap is built on every call, so a caller that looks names up often should keep
        // the returned map instead of calling again.
        Map<String, Integer> imgMap = new HashMap<String, Integer>();

        // The img group matches names built by parseFaqs. An audio value ending in "/07.mp3" gives
        // "img07.png", which maps to R.drawable.img07. These keys are zero-padded (img01 to
        // img44), so "img7.png" has no entry.
        imgMap.put("img01.png", R.drawable.img01);
        imgMap.put("img02.png", R.drawable.img02);
        imgMap.put("img03.png", R.drawable.img03);
        imgMap.put("img04.png", R.drawable.img04);
        imgMap.put("img05.png", R.drawable.img05);
        imgMap.put("img06.png", R.drawable.img06);
        imgMap.put("img07.png", R.drawable.img07);
        imgMap.put("img08.png", R.drawable.img08);
        imgMap.put("img09.png", R.drawable.img09);
        imgMap.put("img10.png", R.drawable.img10);
        imgMap.put("img11.png", R.drawable.img11);
        imgMap.put("img12.png", R.drawable.img12);
        imgMap.put("img13.png", R.drawable.img13);
        imgMap.put("img14.png", R.drawable.img14);
        imgMap.put("img15.png", R.drawable.img15);
        imgMap.put("img16.png", R.drawable.img16);
        imgMap.put("img17.png", R.drawable.img17);
        imgMap.put("img18.png", R.drawable.img18);
        imgMap.put("img19.png", R.drawable.img19);
        imgMap.put("img20.png", R.drawable.img20);
        imgMap.put("img21.png", R.drawable.img21);
        imgMap.put("img22.png", R.drawable.img22);
        imgMap.put("img23.png", R.drawable.img23);
        imgMap.put("img24.png", R.drawable.img24);
        imgMap.put("img25.png", R.drawable.img25);
        imgMap.put("img26.png", R.drawable.img26);
        imgMap.put("img27.png", R.drawable.img27);
        imgMap.put("img28.png", R.drawable.img28);
        imgMap.put("img29.png", R.drawable.img29);
        imgMap.put("img30.png", R.drawable.img30);
        imgMap.put("img31.png", R.drawable.img31);
        imgMap.put("img32.png", R.drawable.img32);
        imgMap.put("img33.png", R.drawable.img33);
        imgMap.put("img34.png", R.drawable.img34);
        imgMap.put("img35.png", R.drawable.img35);
        imgMap.put("img36.png", R.drawable.img36);
        imgMap.put("img37.png", R.drawable.img37);
        imgMap.put("img38.png", R.drawable.img38);
        imgMap.put("img39.png", R.drawable.img39);
        imgMap.put("img40.png", R.drawable.img40);
        imgMap.put("img41.png", R.drawable.img41);
        imgMap.put("img42.png", R.drawable.img42);
        imgMap.put("img43.png", R.drawable.img43);
        imgMap.put("img44.png", R.drawable.img44);

        // This group and all the groups after it are not zero-padded: "fam3.png" is a key but
        // "fam03.png" is not. Every key is lowercase, which matches the parseHayat parsers because
        // they lowercase image values before storing them.
        imgMap.put("etiq1.png", R.drawable.etiq1);
        imgMap.put("etiq2.png", R.drawable.etiq2);
        imgMap.put("etiq3.png", R.drawable.etiq3);
        imgMap.put("etiq4.png", R.drawable.etiq4);
        imgMap.put("etiq5.png", R.drawable.etiq5);

        imgMap.put("fam1.png", R.drawable.fam1);
        imgMap.put("fam2.png", R.drawable.fam2);
        imgMap.put("fam3.png", R.drawable.fam3);
        imgMap.put("fam4.png", R.drawable.fam4);
        imgMap.put("fam5.png", R.drawable.fam5);
        imgMap.put("fam6.png", R.drawable.fam6);
        imgMap.put("fam7.png", R.drawable.fam7);
        imgMap.put("fam8.png", R.drawable.fam8);
        imgMap.put("fam9.png", R.drawable.fam9);
        imgMap.put("fam10.png", R.drawable.fam10);
        imgMap.put("fam11.png", R.drawable.fam11);
        imgMap.put("fam12.png", R.drawable.fam12);
        imgMap.put("fam13.png", R.drawable.fam13);
        imgMap.put("fam14.png", R.drawable.fam14);
        imgMap.put("fam15.png", R.drawable.fam15);
        imgMap.put("fam16.png", R.drawable.fam16);
        imgMap.put("fam17.png", R.drawable.fam17);
        imgMap.put("fam18.png", R.drawable.fam18);
        imgMap.put("fam19.png", R.drawable.fam19);
        imgMap.put("fam20.png", R.drawable.fam20);
        imgMap.put("fam21.png", R.drawable.fam21);
        imgMap.put("fam22.png", R.drawable.fam22);
        imgMap.put("fam23.png", R.drawable.fam23);
        imgMap.put("fam24.png", R.drawable.fam24);
        imgMap.put("fam25.png", R.drawable.fam25);
        imgMap.put("fam26.png", R.drawable.fam26);
        imgMap.put("fam27.png", R.drawable.fam27);

        imgMap.put("girls1.png", R.drawable.girls1);
        imgMap.put("girls2.png", R.drawable.girls2);
        imgMap.put("girls3.png", R.drawable.girls3);
        imgMap.put("girls4.png", R.drawable.girls4);
        imgMap.put("girls5.png", R.drawable.girls5);
        imgMap.put("girls6.png", R.drawable.girls6);
        imgMap.put("girls7.png", R.drawable.girls7);
        imgMap.put("girls8.png", R.drawable.girls8);
        imgMap.put("girls9.png", R.drawable.girls9);
        imgMap.put("girls10.png", R.drawable.girls10);
        imgMap.put("girls11.png", R.drawable.girls11);
        imgMap.put("girls12.png", R.drawable.girls12);
        imgMap.put("girls13.png", R.drawable.girls13);
        imgMap.put("girls14.png", R.drawable.girls14);
        imgMap.put("girls15.png", R.drawable.girls15);
        imgMap.put("girls16.png", R.drawable.girls16);
        imgMap.put("girls17.png", R.drawable.girls17);
        imgMap.put("girls18.png", R.drawable.girls18);
        imgMap.put("girls19.png", R.drawable.girls19);
        imgMap.put("girls20.png", R.drawable.girls20);
        imgMap.put("girls21.png", R.drawable.girls21);
        imgMap.put("girls22.png", R.drawable.girls22);
        imgMap.put("girls23.png", R.drawable.girls23);
        imgMap.put("girls24.png", R.drawable.girls24);
        imgMap.put("girls25.png", R.drawable.girls25);
        imgMap.put("girls26.png", R.drawable.girls26);
        imgMap.put("girls27.png", R.drawable.girls27);
        imgMap.put("girls28.png", R.drawable.girls28);
        imgMap.put("girls29.png", R.drawable.girls29);
        imgMap.put("girls30.png", R.drawable.girls30);
        imgMap.put("girls31.png", R.drawable.girls31);
        imgMap.put("girls32.png", R.drawable.girls32);
        imgMap.put("girls33.png", R.drawable.girls33);
        imgMap.put("girls34.png", R.drawable.girls34);
        imgMap.put("girls35.png", R.drawable.girls35);
        imgMap.put("girls36.png", R.drawable.girls36);
        imgMap.put("girls37.png", R.drawable.girls37);
        imgMap.put("girls38.png", R.drawable.girls38);
        imgMap.put("girls39.png", R.drawable.girls39);
        imgMap.put("girls40.png", R.drawable.girls40);
        imgMap.put("girls41.png", R.drawable.girls41);
        imgMap.put("girls42.png", R.drawable.girls42);
        imgMap.put("girls43.png", R.drawable.girls43);
        imgMap.put("girls44.png", R.drawable.girls44);
        imgMap.put("girls45.png", R.drawable.girls45);
        imgMap.put("girls46.png", R.drawable.girls46);
        imgMap.put("girls47.png", R.drawable.girls47);

        imgMap.put("guys1.png", R.drawable.guys1);
        imgMap.put("guys2.png", R.drawable.guys2);
        imgMap.put("guys3.png", R.drawable.guys3);
        imgMap.put("guys4.png", R.drawable.guys4);
        imgMap.put("guys5.png", R.drawable.guys5);
        imgMap.put("guys6.png", R.drawable.guys6);
        imgMap.put("guys7.png", R.drawable.guys7);
        imgMap.put("guys8.png", R.drawable.guys8);
        imgMap.put("guys9.png", R.drawable.guys9);
        imgMap.put("guys10.png", R.drawable.guys10);
        imgMap.put("guys11.png", R.drawable.guys11);
        imgMap.put("guys12.png", R.drawable.guys12);
        imgMap.put("guys13.png", R.drawable.guys13);
        imgMap.put("guys14.png", R.drawable.guys14);
        imgMap.put("guys15.png", R.drawable.guys15);
        imgMap.put("guys16.png", R.drawable.guys16);
        imgMap.put("guys17.png", R.drawable.guys17);
        imgMap.put("guys18.png", R.drawable.guys18);
        imgMap.put("guys19.png", R.drawable.guys19);
        imgMap.put("guys20.png", R.drawable.guys20);
        imgMap.put("guys21.png", R.drawable.guys21);
        imgMap.put("guys22.png", R.drawable.guys22);
        imgMap.put("guys23.png", R.drawable.guys23);
        imgMap.put("guys24.png", R.drawable.guys24);
        imgMap.put("guys25.png", R.drawable.guys25);
        imgMap.put("guys26.png", R.drawable.guys26);
        imgMap.put("guys27.png", R.drawable.guys27);
        imgMap.put("guys28.png", R.drawable.guys28);
        imgMap.put("guys29.png", R.drawable.guys29);
        imgMap.put("guys30.png", R.drawable.guys30);
        imgMap.put("guys31.png", R.drawable.guys31);
        imgMap.put("guys32.png", R.drawable.guys32);
        imgMap.put("guys33.png", R.drawable.guys33);
        imgMap.put("guys34.png", R.drawable.guys34);
        imgMap.put("guys35.png", R.drawable.guys35);
        imgMap.put("guys36.png", R.drawable.guys36);
        imgMap.put("guys37.png", R.drawable.guys37);
        imgMap.put("guys38.png", R.drawable.guys38);
        imgMap.put("guys39.png", R.drawable.guys39);

        imgMap.put("heal1.png", R.drawable.heal1);
        imgMap.put("heal2.png", R.drawable.heal2);
        imgMap.put("heal3.png", R.drawable.heal3);
        imgMap.put("heal4.png", R.drawable.heal4);
        imgMap.put("heal5.png", R.drawable.heal5);
        imgMap.put("heal6.png", R.drawable.heal6);
        imgMap.put("heal7.png", R.drawable.heal7);
        imgMap.put("heal8.png", R.drawable.heal8);
        imgMap.put("heal9.png", R.drawable.heal9);
        imgMap.put("heal10.png", R.drawable.heal10);
        imgMap.put("heal11.png", R.drawable.heal11);
        imgMap.put("heal12.png", R.drawable.heal12);
        imgMap.put("heal13.png", R.drawable.heal13);
        imgMap.put("heal14.png", R.drawable.heal14);
        imgMap.put("heal15.png", R.drawable.heal15);
        imgMap.put("heal16.png", R.drawable.heal16);
        imgMap.put("heal17.png", R.drawable.heal17);
        imgMap.put("heal18.png", R.drawable.heal18);
        imgMap.put("heal19.png", R.drawable.heal19);
        imgMap.put("heal20.png", R.drawable.heal20);
        imgMap.put("heal21.png", R.drawable.heal21);
        imgMap.put("heal22.png", R.drawable.heal22);
        imgMap.put("heal23.png", R.drawable.heal23);
        imgMap.put("heal24.png", R.drawable.heal24);
        imgMap.put("heal25.png", R.drawable.heal25);
        imgMap.put("heal26.png", R.drawable.heal26);
        imgMap.put("heal27.png", R.drawable.heal27);
        imgMap.put("heal28.png", R.drawable.heal28);
        imgMap.put("heal29.png", R.drawable.heal29);
        imgMap.put("heal30.png", R.drawable.heal30);
        imgMap.put("heal31.png", R.drawable.heal31);
        imgMap.put("heal32.png", R.drawable.heal32);
        imgMap.put("heal33.png", R.drawable.heal33);

        imgMap.put("kit1.png", R.drawable.kit1);
        imgMap.put("kit2.png", R.drawable.kit2);
        imgMap.put("kit3.png", R.drawable.kit3);
        imgMap.put("kit4.png", R.drawable.kit4);
        imgMap.put("kit5.png", R.drawable.kit5);
        imgMap.put("kit6.png", R.drawable.kit6);
        imgMap.put("kit7.png", R.drawable.kit7);
        imgMap.put("kit8.png", R.drawable.kit8);
        imgMap.put("kit9.png", R.drawable.kit9);
        imgMap.put("kit10.png", R.drawable.kit10);
        imgMap.put("kit11.png", R.drawable.kit11);
        imgMap.put("kit12.png", R.drawable.kit12);
        imgMap.put("kit13.png", R.drawable.kit13);
        imgMap.put("kit14.png", R.drawable.kit14);
        imgMap.put("kit15.png", R.drawable.kit15);

        imgMap.put("life1.png", R.drawable.life15);
        imgMap.put("life2.png", R.drawable.life2);
        imgMap.put("life3.png", R.drawable.life3);
        imgMap.put("life4.png", R.drawable.life4);
        imgMap.put("life5.png", R.drawable.life15);
        imgMap.put("life6.png", R.drawable.life6);
        imgMap.put("life7.png", R.drawable.life7);
        imgMap.put("life8.png", R.drawable.life8);
        imgMap.put("life9.png", R.drawable.life9);
        imgMap.put("life10.png", R.drawable.life10);
        imgMap.put("life11.png", R.drawable.life11);
        imgMap.put("life12.png", R.drawable.life12);
        imgMap.put("life13.png", R.drawable.life13);
        imgMap.put("life14.png", R.drawable.life14);
        imgMap.put("life15.png", R.drawable.life15);
        imgMap.put("life16.png", R.drawable.life15);
        imgMap.put("life17.png", R.drawable.life15);
        imgMap.put("life18.png", R.drawable.life15);
        imgMap.put("life19.png", R.drawable.life15);
        imgMap.put("life20.png", R.drawable.life20);
        imgMap.put("life21.png", R.drawable.life21);
        imgMap.put("life22.png", R.drawable.life22);
        imgMap.put("life23.png", R.drawable.life23);
        imgMap.put("life24.png", R.drawable.life24);
        imgMap.put("life25.png", R.drawable.life25);
        imgMap.put("life26.png", R.drawable.life26);
        imgMap.put("life27.png", R.drawable.life27);
        imgMap.put("life28.png", R.drawable.life28);
        imgMap.put("life29.png", R.drawable.life29);
        imgMap.put("life30.png", R.drawable.life30);
        imgMap.put("life31.png", R.drawable.life31);
        imgMap.put("life32.png", R.drawable.life32);
        imgMap.put("life33.png", R.drawable.life33);
        imgMap.put("life34.png", R.drawable.life34);
        imgMap.put("life35.png", R.drawable.life35);
        imgMap.put("life36.png", R.drawable.life36);
        imgMap.put("life37.png", R.drawable.life37);
        imgMap.put("life38.png", R.drawable.life38);
        imgMap.put("life39.png", R.drawable.life39);
        imgMap.put("life40.png", R.drawable.life40);
        imgMap.put("life41.png", R.drawable.life41);
        imgMap.put("life42.png", R.drawable.life42);
        imgMap.put("life43.png", R.drawable.life43);
        imgMap.put("life44.png", R.drawable.life44);
        imgMap.put("life45.png", R.drawable.life45);
        imgMap.put("life46.png", R.drawable.life46);
        imgMap.put("life47.png", R.drawable.life47);
        imgMap.put("life48.png", R.drawable.life48);
        imgMap.put("life49.png", R.drawable.life49);
        imgMap.put("life50.png", R.drawable.life50);
        imgMap.put("life51.png", R.drawable.life51);
        imgMap.put("life52.png", R.drawable.life52);
        imgMap.put("life53.png", R.drawable.life53);
        imgMap.put("life54.png", R.drawable.life54);
        imgMap.put("life55.png", R.drawable.life55);
        imgMap.put("life56.png", R.drawable.life56);
        imgMap.put("life57.png", R.drawable.life57);
        imgMap.put("life58.png", R.drawable.life58);
        imgMap.put("life59.png", R.drawable.life59);
        imgMap.put("life60.png", R.drawable.life60);
        imgMap.put("life61.png", R.drawable.life61);
        imgMap.put("life62.png", R.drawable.life62);
        imgMap.put("life63.png", R.drawable.life63);
        imgMap.put("life64.png", R.drawable.life64);
        imgMap.put("life65.png", R.drawable.life65);
        imgMap.put("life66.png", R.drawable.life66);
        imgMap.put("life67.png", R.drawable.life67);
        imgMap.put("life68.png", R.drawable.life68);
        imgMap.put("life69.png", R.drawable.life69);
        imgMap.put("life70.png", R.drawable.life70);
        imgMap.put("life71.png", R.drawable.life71);
        imgMap.put("life72.png", R.drawable.life72);
        imgMap.put("life73.png", R.drawable.life73);
        imgMap.put("life74.png", R.drawable.life74);
        imgMap.put("life75.png", R.drawable.life75);
        imgMap.put("life76.png", R.drawable.life76);
        imgMap.put("life77.png", R.drawable.life77);
        imgMap.put("life78.png", R.drawable.life78);
        imgMap.put("life79.png", R.drawable.life79);
        imgMap.put("life80.png", R.drawable.life80);
        imgMap.put("life81.png", R.drawable.life81);
        imgMap.put("life82.png", R.drawable.life82);
        imgMap.put("life83.png", R.drawable.life83);
        imgMap.put("life84.png", R.drawable.life84);
        imgMap.put("life85.png", R.drawable.life85);
        imgMap.put("life86.png", R.drawable.life86);
        imgMap.put("life87.png", R.drawable.life87);
        imgMap.put("life88.png", R.drawable.life88);
        imgMap.put("life89.png", R.drawable.life89);
        imgMap.put("life90.png", R.drawable.life90);
        imgMap.put("life91.png", R.drawable.life91);

        imgMap.put("prin1.png", R.drawable.prin1);
        imgMap.put("prin2.png", R.drawable.prin2);
        imgMap.put("prin3.png", R.drawable.prin3);
        imgMap.put("prin4.png", R.drawable.prin4);
        imgMap.put("prin5.png", R.drawable.prin5);
        imgMap.put("prin6.png", R.drawable.prin6);
        imgMap.put("prin7.png", R.drawable.prin7);
        imgMap.put("prin8.png", R.drawable.prin8);
        imgMap.put("prin9.png", R.drawable.prin9);
        imgMap.put("prin10.png", R.drawable.prin10);
        imgMap.put("prin11.png", R.drawable.prin11);

        imgMap.put("prob1.png", R.drawable.prob1);
        imgMap.put("prob2.png", R.drawable.prob2);
        imgMap.put("prob3.png", R.drawable.prob3);
        imgMap.put("prob4.png", R.drawable.prob4);
        imgMap.put("prob5.png", R.drawable.prob5);
        imgMap.put("prob6.png", R.drawable.prob6);
        imgMap.put("prob7.png", R.drawable.prob7);
        imgMap.put("prob8.png", R.drawable.prob8);
        imgMap.put("prob9.png", R.drawable.prob9);
        imgMap.put("prob10.png", R.drawable.prob10);
        imgMap.put("prob11.png", R.drawable.prob11);
        imgMap.put("prob12.png", R.drawable.prob12);
        imgMap.put("prob13.png", R.drawable.prob13);
        imgMap.put("prob14.png", R.drawable.prob14);
        imgMap.put("prob15.png", R.drawable.prob15);
        imgMap.put("prob16.png", R.drawable.prob16);
        imgMap.put("prob17.png", R.drawable.prob17);
        imgMap.put("prob18.png", R.drawable.prob18);
        imgMap.put("prob19.png", R.drawable.prob19);
        imgMap.put("prob20.png", R.drawable.prob20);
        imgMap.put("prob21.png", R.drawable.prob21);
        imgMap.put("prob22.png", R.drawable.prob22);
        imgMap.put("prob23.png", R.drawable.prob23);
        imgMap.put("prob24.png", R.drawable.prob24);
        imgMap.put("prob25.png", R.drawable.prob25);
        imgMap.put("prob26.png", R.drawable.prob26);
        imgMap.put("prob27.png", R.drawable.prob27);

        imgMap.put("tal1.png", R.drawable.tal1);
        imgMap.put("tal2.png", R.drawable.tal2);
        imgMap.put("tal3.png", R.drawable.tal3);
        imgMap.put("tal4.png", R.drawable.tal4);
        imgMap.put("tal5.png", R.drawable.tal5);
        imgMap.put("tal6.png", R.drawable.tal6);
        imgMap.put("tal7.png", R.drawable.tal7);
        imgMap.put("tal8.png", R.drawable.tal8);
        imgMap.put("tal9.png", R.drawable.tal9);
        imgMap.put("tal10.png", R.drawable.tal10);
        imgMap.put("tal11.png", R.drawable.tal11);
        imgMap.put("tal12.png", R.drawable.tal12);
        imgMap.put("tal13.png", R.drawable.tal13);
        imgMap.put("tal14.png", R.drawable.tal14);

        return imgMap;
    }

    /**
     * Opens a GET request and returns the response body stream only when the code is 200, or null
     * for any other code. The caller owns a non-null stream and must close it. A URL whose
     * connection is not HTTP, or any failure during the request, ends in an IOException.
     */
    public static InputStream getHttpStream(String urlString) throws IOException {
        InputStream in = null;
        int response = -1;
        // new URL throws MalformedURLException, a subclass of IOException, for a malformed string.
        // Because this happens before the try block, it reaches the caller unchanged rather than
        // being rewrapped as "Error connecting".
        URL url = new URL(urlString);
        URLConnection conn = url.openConnection();

        // Schemes whose connection is not an HttpURLConnection are refused here. https passes,
        // because HttpsURLConnection is a subclass of HttpURLConnection.
        if (!(conn instanceof HttpURLConnection)) {
            throw new IOException("Not an HTTP connection");
        }

        try {
            HttpURLConnection httpConn = (HttpURLConnection) conn;
            httpConn.setAllowUserInteraction(false);
            // Redirect answers are followed, so the 200 check below is made against the final
            // answer.
            httpConn.setInstanceFollowRedirects(true);
            httpConn.setRequestMethod("GET");
            httpConn.connect();

            // Returns null when the server does not answer with 200
            response = httpConn.getResponseCode();
            if (response == HttpURLConnection.HTTP_OK) {
                in = httpConn.getInputStream();
            }

        } catch (Exception e) {
            // Every exception inside the try becomes a plain IOException with this fixed message,
            // including those from connect and getResponseCode. The original exception is not
            // attached as a cause.
            throw new IOException("Error connecting");
        }

        // in stays null for any code other than 200, including 204 and redirects that were not
        // followed. Callers tell that case apart by checking for null, not by catching an
        // exception.
        return in;
    }

    /**
     * Returns null if the answer was not 200, if any IOException occurred, or if the bytes could
     * not be decoded. It never throws a checked exception.
     */
    public static Bitmap getUrlImage(String urlString) {
        Bitmap bitmap = null;
        try {
            InputStream in = getHttpStream(urlString);
            if (in != null) {
                // BitmapFactory.decodeStream returns null when the data is not an image format it
                // can decode, so a 200 answer can still give a null bitmap.
                bitmap = BitmapFactory.decodeStream(in);
                // The stream from getHttpStream belongs to this method, so it is closed here once
                // decoding is done.
                in.close();
            }
        } catch (IOException e) {
        }
        return bitmap;
    }

    /**
     * Reads the whole body of a 200 answer as text. It never returns null: every failure path
     * returns the initial empty string.
     */
    public static String getUrlText(String urlString) {
        // The empty string doubles as the failure value, so an empty body and a failed request
        // look the same to the caller.
        String result = "";
        InputStream in = null;
        try {
            in = getHttpStream(urlString);
        } catch (IOException e) {
            return result;
        }
        if (in == null) {
            return result;
        }

        // No charset is given, so bytes are decoded with the platform default charset.
        InputStreamReader reader = new InputStreamReader(in);
        StringBuilder stringBuilder = new StringBuilder();
        int charRead;
        char[] buff = new char[2000];

        try {
            // Reader.read returns -1 at the end of input, which ends the loop. For example, a body
            // of 4500 chars is read as 2000, then 2000, then 500, and then -1 stops it.
            while ((charRead = reader.read(buff)) > 0) {
                // Only the first charRead chars are copied, so on a short final read, leftover
                // chars from an earlier fill are not appended.
                String readString = String.copyValueOf(buff, 0, charRead);
                stringBuilder.append(readString);
                buff = new char[2000];
            }

            in.close();
            // result is set only after the whole body has been read. An IOException in the middle
            // of the read discards the partial text, and "" is returned.
            result = stringBuilder.toString();
        } catch (IOException e) {
        }

        return result;
    }

    /**
     * Parses the bundled R.raw.faqs document and adds one Faq per dict that has a title. Errors
     * end the walk silently, and any entries added before the error stay in the application.
     */
    public static void parseFaqs(BraravelApplication application) {
        boolean bName = false;
        boolean bArticle = false;
        boolean bAudioFile = false;
        // A single Faq is filled at a time and is replaced only after it has been added. A dict
        // without a title is therefore never added, and any fields it set carry over into the next
        // dict unless that dict sets them again.
        Faq faq = new Faq();

        try {
            InputStream is = application.getApplicationContext().getResources().openRawResource(R.raw.faqs);
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            XmlPullParser parser = factory.newPullParser();

            // A null encoding lets the parser work out the encoding from the XML declaration
            // itself.
            parser.setInput(is, null);
            int eventType = parser.getEventType();

            while (eventType != XmlPullParser.END_DOCUMENT) {
                // getName is null for text and document events. Only the START_TAG and END_TAG
                // branches use key, and for those events getName returns the tag name.
                String key = parser.getName();

                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        // Both the tag names and the key values are compared without regard to
                        // case, so "Name" and "NAME" arm the same flag.
                        if (key.equalsIgnoreCase("key")) {
                            // nextText reads the element's text and leaves the parser on that
                            // element's END_TAG. The parser.next() at the bottom of the loop then
                            // steps past it, so the switch never sees that END_TAG. nextText
                            // throws XmlPullParserException if the element holds child elements.
                            key = parser.nextText();
                            if (key.equalsIgnoreCase("name"))
                                bName = true;
                            else if (key.equalsIgnoreCase("article"))
                                bArticle = true;
                            else if (key.equalsIgnoreCase("audio"))
                                bAudioFile = true;
                        } else if (key.equalsIgnoreCase("string")) {
                            key = parser.nextText();
                            // Flags are checked in the order name, article, audio, and each string
                            // clears only the flag it used. For example, after key "name" then key
                            // "article" with no string between them, the next string fills the
                            // title and the following string fills the article. A string with no
                            // armed flag is ignored.
                            if (bName) {
                                faq.setTitle(key);
                                bName = false;
                            } else if (bArticle) {
                                faq.setArticle(key);
                                bArticle = false;
                            } else if (bAudioFile) {
                                // For "media/07.mp3", lastIndexOf('/') is 5 and lastIndexOf('.')
                                // is 8, so substring(6, 8) gives "07". That yields audio "07.mp3"
                                // and image "img07.png". The extension is always replaced, so
                                // "07.wav" also gives "07.mp3". If there is no '/', the name
                                // starts at index 0. The value must contain a '.' after the last
                                // '/'. Otherwise substring throws StringIndexOutOfBoundsException,
                                // which the catch blocks below do not handle.
                                String fileName = key.substring(key.lastIndexOf('/') + 1, key.lastIndexOf("."));
                                faq.setAudio(fileName + ".mp3");
                                faq.setImage("img" + fileName + ".png");

                                bAudioFile = false;
                            }
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        // Any dict end tag commits the current entry, whatever its nesting. A Faq
                        // that was just created has no title, so the close of an enclosing dict
                        // adds nothing.
                        if (key.equalsIgnoreCase("dict") && faq != null) {
                            if (faq.getTitle() != null && faq.getTitle().length() > 0) {
                                application.addFaq(faq);
                                faq = new Faq();
                            }
                        }
                        break;
                }

                eventType = parser.next();
            }
            // The stream is closed only when the walk reaches END_DOCUMENT.
            is.close();
        } catch (XmlPullParserException e) {
        } catch (IOException e) {
        }
    }

    /**
     * Same walk as parseFaqs, but the audio value is stored unchanged, e.g. as a URL. Only the
     * image name is derived: "media/07.mp3" gives "img07.png". The same '.' precondition applies
     * to the audio string. Like parseHayatOnline, it returns true only when the whole document was
     * read, and false for an answer other than 200 or an XML or IO error.
     */
    public static boolean parseFaqsOnline(BraravelApplication application, String url) {
        boolean bName = false;
        boolean bArticle = false;
        boolean bAudioFile = false;
        Faq faq = new Faq();

        try {
            // An IOException from getHttpStream, such as a connection failure, is caught by the
            // handler below and leads to a false result.
            InputStream is = getHttpStream(url);
            // getHttpStream gives null for an answer other than 200: there is nothing to parse.
            if (is == null) {
                return false;
            }
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            XmlPullParser parser = factory.newPullParser();

            parser.setInput(is, null);
            int eventType = parser.getEventType();

            while (eventType != XmlPullParser.END_DOCUMENT) {
                String key = parser.getName();

                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        if (key.equalsIgnoreCase("key")) {
                            key = parser.nextText();
                            if (key.equalsIgnoreCase("name"))
                                bName = true;
                            else if (key.equalsIgnoreCase("article"))
                                bArticle = true;
                            else if (key.equalsIgnoreCase("audio"))
                                bAudioFile = true;
                        } else if (key.equalsIgnoreCase("string")) {
                            key = parser.nextText();
                            if (bName) {
                                faq.setTitle(key);
                                bName = false;
                            } else if (bArticle) {
                                faq.setArticle(key);
                                bArticle = false;
                            } else if (bAudioFile) {
                                faq.setAudio(key);
                                // Unlike parseFaqs, the audio value is kept whole, and only the
                                // image name is cut from it. For example, "audio/12.mp3" is stored
                                // as the audio value and gives the image "img12.png".
                                faq.setImage("img" + key.substring(key.lastIndexOf('/') + 1, key.lastIndexOf(".")) + ".png");
                                bAudioFile = false;
                            }
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        if (key.equalsIgnoreCase("dict") && faq != null) {
                            if (faq.getTitle() != null && faq.getTitle().length() > 0) {
                                application.addFaq(faq);
                                faq = new Faq();
                            }
                        }
                        break;

                }

                eventType = parser.next();
            }
            is.close();
            // Entries added before a failure are not removed, so a false result can still leave
            // some FAQs added to the application.
            return true;
        } catch (XmlPullParserException e) {
        } catch (IOException e) {
        }
        return false;
    }

    /**
     * Parses the bundled resource resourceId and adds each titled dict as a Hayat to the named
     * table through addHayat. The image value is stored as given, only lowercased, with no name
     * derived from another field. Errors print a stack trace and end the walk, and entries added
     * before the error remain. The annotation silences lint's warning about toLowerCase using the
     * default locale.
     */
    @SuppressLint("DefaultLocale")
    public static void parseHayat(BraravelApplication application, String table, int resourceId) {
        boolean bName = false;
        boolean bArticle = false;
        boolean bImage = false;
        // As in parseFaqs, this object is replaced only after it has been added, so fields from a
        // dict without a title carry into the next dict.
        Hayat hayat = new Hayat();

        try {
            // resourceId selects which raw file is read, and table is passed unchanged to
            // addHayat. This lets one parser load several files into different tables.
            InputStream is = application.getApplicationContext().getResources().openRawResource(resourceId);
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            XmlPullParser parser = factory.newPullParser();

            parser.setInput(is, null);
            int eventType = parser.getEventType();

            while (eventType != XmlPullParser.END_DOCUMENT) {
                String key = parser.getName();

                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        if (key.equalsIgnoreCase("key")) {
                            key = parser.nextText();
                            if (key.equalsIgnoreCase("name"))
                                bName = true;
                            else if (key.equalsIgnoreCase("article"))
                                bArticle = true;
                            else if (key.equalsIgnoreCase("image"))
                                bImage = true;
                        } else if (key.equalsIgnoreCase("string")) {
                            key = parser.nextText();
                            if (bName) {
                                hayat.setTitle(key);
                                bName = false;
                            } else if (bArticle) {
                                hayat.setArticle(key);
                                bArticle = false;
                            } else if (bImage) {
                                // Lowercasing makes a value such as "Fam3.png" become "fam3.png",
                                // which matches the all-lowercase keys in imgMapping.
                                hayat.setImage(key.toLowerCase());
                                bImage = false;
                            }
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        // As in the FAQ parsers, any dict end tag commits the entry, and a Hayat
                        // without a title is skipped.
                        if (key.equalsIgnoreCase("dict") && hayat != null) {
                            if (hayat.getTitle() != null && hayat.getTitle().length() > 0) {
                                application.addHayat(hayat, table);
                                hayat = new Hayat();
                            }
                        }
                        break;
                }

                eventType = parser.next();
            }
            is.close();
        } catch (XmlPullParserException e) {
            // Parse errors are printed and not rethrown. The caller gets no signal that loading
            // stopped early.
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches the XML from url with the same walk as parseHayat and adds entries to table. It
     * returns true only after END_DOCUMENT is reached. It returns false for a non-200 answer, a
     * connection failure or an XML error, and entries added before the failure remain.
     */
    @SuppressLint("DefaultLocale")
    public static boolean parseHayatOnline(BraravelApplication application, String table, String url) {
        boolean bName = false;
        boolean bArticle = false;
        boolean bImage = false;
        Hayat hayat = new Hayat();

        try {
            // An IOException from getHttpStream is caught by the handler below, so connection
            // failures also give a false result.
            InputStream is = getHttpStream(url);
            // getHttpStream gives null for an answer other than 200: there is nothing to parse.
            if (is == null) {
                return false;
            }
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            XmlPullParser parser = factory.newPullParser();

            parser.setInput(is, null);
            int eventType = parser.getEventType();

            while (eventType != XmlPullParser.END_DOCUMENT) {
                String key = parser.getName();

                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        if (key.equalsIgnoreCase("key")) {
                            key = parser.nextText();
                            if (key.equalsIgnoreCase("name"))
                                bName = true;
                            else if (key.equalsIgnoreCase("article"))
                                bArticle = true;
                            else if (key.equalsIgnoreCase("image"))
                                bImage = true;
                        } else if (key.equalsIgnoreCase("string")) {
                            key = parser.nextText();
                            if (bName) {
                                hayat.setTitle(key);
                                bName = false;
                            } else if (bArticle) {
                                hayat.setArticle(key);
                                bArticle = false;
                            } else if (bImage) {
                                // The image value is lowercased here as in parseHayat, so names
                                // read online and names read from bundled files are stored in the
                                // same form.
                                hayat.setImage(key.toLowerCase());
                                bImage = false;
                            }
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        if (key.equalsIgnoreCase("dict") && hayat != null) {
                            if (hayat.getTitle() != null && hayat.getTitle().length() > 0) {
                                application.addHayat(hayat, table);
                                hayat = new Hayat();
                            }
                        }
                        break;
                }

                eventType = parser.next();
            }
            is.close();
            // The stream is closed only on this success path, just before true is returned.
            return true;
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Reads R.raw.config as a Java properties file on every call and returns the value stored
     * under key. For example, a line "timeout=30" makes loadConfig(context, "timeout") return
     * "30". It returns null if the key is absent, and "" if the file cannot be loaded.
     */
    public static String loadConfig(Context context, String key) {
        Properties properties = new Properties();
        // openRawResource is outside the try block, so a missing resource throws
        // Resources.NotFoundException straight to the caller.
        InputStream inputStream = context.getResources().openRawResource(R.raw.config);
        String result = "";

        try {
            properties.load(inputStream);
            inputStream.close();
            // Values read by Properties.load are always strings, so the cast holds. For a key that
            // is not present, get returns null, and that null replaces the "" default.
            result = (String) properties.get(key);
        } catch (IOException e) {
            e.printStackTrace();
        }

        return result;
    }
}
