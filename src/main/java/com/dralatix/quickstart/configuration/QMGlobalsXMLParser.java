/*
 * Reads globals.xml from the assets with an XML pull parser into a Globals value, then publishes
 * it to QPMultiEventManagerImpl and sets the app id on the given QPContext. start is the entry
 * point: it turns read and parse failures into IllegalStateException and closes the stream in
 * every case. Parsing is flat and does not track nesting. A field element goes to the most
 * recently opened component, and a string element goes to the most recent strings block.
 */
package com.dralatix.quickstart.configuration;

import android.content.Context;
import android.util.Xml;

import com.dralatix.core.QPContext;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Reads assets/globals.xml and hands the settings to QPMultiEventManagerImpl, replacing any read
 * before. The given QPContext receives the configured app id.
 */
public class QMGlobalsXMLParser {

    private final QPContext mQPContext;

    public QMGlobalsXMLParser(Context context, QPContext qpContext) {
        mQPContext = qpContext;
    }

    public void start(Context context) {
        InputStream in = null;
        try {
            in = context.getAssets().open("globals.xml");
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, "UTF-8");
            Globals globals = parse(parser);
            // setGlobals also resets and drops any events built from earlier settings.
            QPMultiEventManagerImpl.setGlobals(globals);
            mQPContext.setAppId(globals.appId);
        } catch (IOException | XmlPullParserException e) {
            // A missing or malformed file is fatal, and callers get an unchecked exception with
            // the cause attached.
            throw new IllegalStateException("Cannot read globals.xml", e);
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    private Globals parse(XmlPullParser parser) throws IOException, XmlPullParserException {
        Globals globals = new Globals();
        ComponentEntry component = null;
        HashMap<String, String> strings = null;
        // The loop walks every event up to the end of the document and acts only on start tags.
        // Text and end tags are skipped.
        for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
            if (event != XmlPullParser.START_TAG) {
                continue;
            }
            String tag = parser.getName();
            if ("appId".equals(tag)) {
                // nextText reads the element's text, and trimming drops the whitespace of indented
                // XML.
                globals.appId = parser.nextText().trim();
            } else if ("locale".equals(tag)) {
                globals.locale = parser.nextText().trim();
            } else if ("rpcBaseUrl".equals(tag)) {
                globals.rpcBaseUrl = parser.nextText().trim();
            } else if ("snapAppContainerEnabled".equals(tag)) {
                // parseBoolean gives true only for "true" in any letter case; any other text is
                // false.
                globals.snapAppContainerEnabled = Boolean.parseBoolean(parser.nextText().trim());
            } else if ("globalLogin".equals(tag)) {
                globals.globalLogin = Boolean.parseBoolean(parser.nextText().trim());
            } else if ("component".equals(tag)) {
                component = new ComponentEntry();
                component.className = parser.getAttributeValue(null, "class");
                component.name = parser.getAttributeValue(null, "name");
                component.id = parser.getAttributeValue(null, "id");
                component.title = parser.getAttributeValue(null, "title");
                String position = parser.getAttributeValue(null, "position");
                // A missing position counts as 0. A non-numeric position throws
                // NumberFormatException, which start does not catch.
                component.position = position == null ? 0 : Integer.parseInt(position);
                // A missing default attribute is null, and parseBoolean treats null as false.
                component.isDefault = Boolean.parseBoolean(parser.getAttributeValue(null, "default"));
                globals.components.add(component);
            } else if ("field".equals(tag) && component != null) {
                String key = parser.getAttributeValue(null, "key");
                component.fields.put(key, parser.nextText().trim());
            } else if ("strings".equals(tag)) {
                strings = new HashMap<>();
                // The map is registered before its strings are read, so later string elements fill
                // it in place. A repeated locale replaces the earlier map.
                globals.strings.put(parser.getAttributeValue(null, "locale"), strings);
            } else if ("string".equals(tag) && strings != null) {
                String key = parser.getAttributeValue(null, "key");
                // Unlike the other values, string texts are not trimmed, so their whitespace is
                // kept.
                strings.put(key, parser.nextText());
            }
        }
        return globals;
    }

    /**
     * The parsed settings.
     */
    static class Globals {
        /**
         * This is null when the element is absent, and the booleans then stay false.
         */
        String appId;
        String locale;
        String rpcBaseUrl;
        boolean snapAppContainerEnabled;
        boolean globalLogin;
        /**
         * The list keeps document order, and QPQuickEvent creates the components in this order.
         */
        final ArrayList<ComponentEntry> components = new ArrayList<>();
        /** locale -> key -> string */
        final HashMap<String, HashMap<String, String>> strings = new HashMap<>();
    }

    /**
     * One configured component.
     */
    static class ComponentEntry {
        String className;
        String name;
        String id;
        String title;
        int position;
        boolean isDefault;
        /**
         * Maps each field key to its trimmed text.
         */
        final HashMap<String, String> fields = new HashMap<>();
    }
}
