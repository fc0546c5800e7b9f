package com.solsavia.tictactoe.about;

import android.content.Context;

import com.solsavia.tictactoe.about.items.AboutHeader;
import com.solsavia.tictactoe.about.items.AboutItem;
import com.solsavia.tictactoe.about.items.ChangelogItem;
import com.solsavia.tictactoe.about.items.DevInfoItem;
import com.solsavia.tictactoe.about.items.DonateItem;
import com.solsavia.tictactoe.about.items.FaqItem;
import com.solsavia.tictactoe.about.items.LibraryItem;
import com.solsavia.tictactoe.about.items.PermissionItem;
import com.solsavia.tictactoe.about.items.PurchaseItem;
import com.solsavia.tictactoe.about.items.TranslatorItem;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/** A class to support parsing of about XML documents.
 * Document information is stored in the provided arraylist for eventual display
 * in a recyclerview. */
public class AboutXmlHandler extends DefaultHandler {

    public final String logTag = this.getClass().getSimpleName();
    private AboutItem currentItem;
    private ArrayList items = null;
    private boolean inItem = false;
    /**
     * True only between a Changelog start tag and its end tag. Gates text collection in
     * characters().
     */
    private boolean inChangelog;


    /** Sets the list to be used to store parsed items */
    public AboutXmlHandler(Context context, ArrayList items) {
        this.items = items;
    }

    // Parses information within XML tags
    @Override
    public void characters(final char[] ch, final int start, final int length) {
        // SAX may split text into several chunks, and each non-empty chunk becomes its own point.
        // For example, "  Fixed crash " appends "\n- Fixed crash".
        String tmpString = new String(ch, start, length).trim();

        // Add change-list points from change-log items together
        if (inChangelog && tmpString.length() > 0) {
            // Append text as a change-list point and a newline
            ((ChangelogItem)currentItem).changes += "\n- " + tmpString;
        }
    }

    /** Called when an end tag with the provided name is received */
    @Override
    public void endElement(String uri, String localName, String name) {
        // Items are appended only on recognised end tags, so list order follows closing tags.
        // Unknown tags add nothing.
        if (localName.equals("Header")) {
            // End the header item and reset the current item
            items.add(currentItem);
            currentItem = null;
            inItem = false;
        }
        else if (localName.equals("DevInfo") ||
                localName.equals("Purchase") ||
                localName.equals("Library") ||
                localName.equals("Changelog") ||
                localName.equals("Faq") ||
                localName.equals("Permission") ||
                localName.equals("Translator") ||
                localName.equals("Donate")) {

            if (localName.equals("Changelog")) {
                // Stop adding changelog points
                inChangelog = false;

                // Drop the newline before the first point
                ((ChangelogItem)currentItem).changes = ((ChangelogItem)currentItem).changes.
                        trim();
            }

            // End the item and reset the current item
            items.add(currentItem);
            currentItem = null;
            inItem = false;
        }
    }

    /** Called when document parsing begins */
    @Override
    public void startDocument() {
        // Clear the list before starting
        items.clear();
    }

    /** Called when a start tag for the provided name is received */
    @Override
    public void startElement(String uri, String localName, String name,
                Attributes attributes) {
        // Only one item is open at a time, so a nested recognised start tag replaces it.
        // Attributes absent from the tag give null fields.
        if (localName.equals("Header")) {
            inItem = true;
            currentItem = new AboutHeader();
            // Set the item properties from attributes
            ((AboutHeader)currentItem).title = attributes.getValue("title");
        }
        else if (localName.equals("Changelog")) {
            inItem = true;
            inChangelog = true;
            // "version" fills title; link is opened by ChangelogFragment as a URI.
            currentItem = new ChangelogItem();
            // Set the item properties from attributes
            ((ChangelogItem)currentItem).title = attributes.getValue("version");
            ((ChangelogItem)currentItem).link = attributes.getValue("link");
            ((ChangelogItem)currentItem).date = attributes.getValue("date");
            ((ChangelogItem)currentItem).summary = attributes.getValue("summary");
        }
        else if (localName.equals("DevInfo")) {
            inItem = true;
            currentItem = new DevInfoItem();
            // Set the item properties from attributes
            ((DevInfoItem)currentItem).name = attributes.getValue("title");
            String rawRole = attributes.getValue("subtitle");
            // role keeps its default when the subtitle attribute is absent.
            if (rawRole != null) ((DevInfoItem)currentItem).role = rawRole;
            ((DevInfoItem)currentItem).contact = attributes.getValue("intent");
        }
        else if (localName.equals("Translator")) {
            inItem = true;
            // link is later parsed as a URI.
            currentItem = new TranslatorItem();
            // Set the item properties from attributes
            ((TranslatorItem)currentItem).language = attributes.getValue("language");
            ((TranslatorItem)currentItem).link = attributes.getValue("link");
            ((TranslatorItem)currentItem).author = attributes.getValue("author");
        }
        else if (localName.equals("Faq")) {
            inItem = true;
            currentItem = new FaqItem();
            // Set the item properties from attributes
            ((FaqItem)currentItem).question = attributes.getValue("question");
            ((FaqItem)currentItem).text = attributes.getValue("answer");
        }
        else if (localName.equals("Library")) {
            inItem = true;
            // license selects the license passed to the dialog.
            currentItem = new LibraryItem();
            // Set the item properties from attributes
            ((LibraryItem)currentItem).name = attributes.getValue("title");
            ((LibraryItem)currentItem).author = attributes.getValue("author");
            ((LibraryItem)currentItem).url = attributes.getValue("link");
            ((LibraryItem)currentItem).copyright = attributes.getValue("copyright");
            ((LibraryItem)currentItem).license = attributes.getValue("license");
        }
        else if (localName.equals("Purchase")) {
            inItem = true;
            // The "sku" attribute is stored as price here and as amount for Donate.
            currentItem = new PurchaseItem();
            // Set the item properties from attributes
            ((PurchaseItem)currentItem).price = attributes.getValue("sku");
            ((PurchaseItem)currentItem).title = attributes.getValue("title");
            ((PurchaseItem)currentItem).description = attributes.getValue("subtitle");
        }
        else if (localName.equals("Donate")) {
            inItem = true;
            currentItem = new DonateItem();
            // Set the item properties from attributes
            ((DonateItem)currentItem).amount = attributes.getValue("sku");
            ((DonateItem)currentItem).title = attributes.getValue("title");
            ((DonateItem)currentItem).description = attributes.getValue("subtitle");
        }
        else if (localName.equals("Permission")) {
            inItem = true;
            currentItem = new PermissionItem();
            // Set the item properties from attributes
            ((PermissionItem)currentItem).name = attributes.getValue("permission");
            ((PermissionItem)currentItem).description = attributes.getValue("reason");
        }
    }

}
