// Stand-in for XmlToJson (fr.arnaudguyon.xmltojsonlib:xmltojsonlib, not on Maven Central): converts an XML document
// to an org.json.JSONObject with XmlPullParser. An element becomes a key of its parent's object: an element with
// only text becomes that text (a String; "" when empty); an element with attributes or child elements becomes an
// object whose keys are its attributes (plain strings), its children and, for its text, "content". Sibling elements
// with the same name become a JSONArray; an attribute is never merged with them (should a child element share its
// name, the element's value takes the key). Whitespace-only text is ignored; other text is kept as it is.
package fr.arnaudguyon.xmltojsonlib;

import android.util.Log;
import android.util.Xml;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class XmlToJson {

    private static final String CONTENT_KEY = "content";

    private final JSONObject json;

    private XmlToJson(JSONObject json) {
        this.json = json;
    }

    // The converted document, or null when the XML could not be read.
    public JSONObject toJson() {
        return json;
    }

    public static class Builder {
        private final String xml;

        public Builder(String xml) {
            this.xml = xml;
        }

        public XmlToJson build() {
            try {
                XmlPullParser parser = Xml.newPullParser();
                parser.setInput(new StringReader(xml));
                Element root = null;
                List<Element> open = new ArrayList<>();
                for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                    if (event == XmlPullParser.START_TAG) {
                        Element element = new Element(parser.getName());
                        for (int i = 0; i < parser.getAttributeCount(); i++) {
                            element.attributes.put(parser.getAttributeName(i), parser.getAttributeValue(i));
                        }
                        if (open.isEmpty()) {
                            root = element;
                        } else {
                            open.get(open.size() - 1).add(element);
                        }
                        open.add(element);
                    } else if (event == XmlPullParser.END_TAG) {
                        open.remove(open.size() - 1);
                    } else if (event == XmlPullParser.TEXT && !open.isEmpty()) {
                        open.get(open.size() - 1).text.append(parser.getText());
                    }
                }
                if (root == null) {
                    return new XmlToJson(null);
                }
                JSONObject json = new JSONObject();
                json.put(root.name, root.toJsonValue());
                return new XmlToJson(json);
            } catch (XmlPullParserException | IOException | JSONException e) {
                Log.e("XmlToJson", "Cannot convert XML: " + e.getMessage());
                return new XmlToJson(null);
            }
        }
    }

    // An XML element while converting: its attributes, its text and its child elements grouped by name, in
    // document order.
    private static class Element {
        final String name;
        final Map<String, String> attributes = new LinkedHashMap<>();
        final StringBuilder text = new StringBuilder();
        final Map<String, List<Element>> children = new LinkedHashMap<>();

        Element(String name) {
            this.name = name;
        }

        void add(Element child) {
            List<Element> group = children.get(child.name);
            if (group == null) {
                group = new ArrayList<>();
                children.put(child.name, group);
            }
            group.add(child);
        }

        String content() {
            String value = text.toString();
            return value.trim().isEmpty() ? null : value;
        }

        Object toJsonValue() throws JSONException {
            String content = content();
            if (children.isEmpty() && attributes.isEmpty()) {
                return content == null ? "" : content;
            }
            JSONObject object = new JSONObject();
            if (content != null) {
                object.put(CONTENT_KEY, content);
            }
            for (Map.Entry<String, String> attribute : attributes.entrySet()) {
                object.put(attribute.getKey(), attribute.getValue());
            }
            for (Map.Entry<String, List<Element>> group : children.entrySet()) {
                if (group.getValue().size() == 1) {
                    object.put(group.getKey(), group.getValue().get(0).toJsonValue());
                } else {
                    JSONArray array = new JSONArray();
                    for (Element child : group.getValue()) {
                        array.put(child.toJsonValue());
                    }
                    object.put(group.getKey(), array);
                }
            }
            return object;
        }
    }
}
