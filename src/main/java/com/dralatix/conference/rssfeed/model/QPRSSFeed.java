/*
 * Row model for the feed table in ConferenceDB. Static constants name the table and its columns,
 * and each getter and setter pair reads or writes one column through the data mapper inherited
 * from QPObject. The constructors forward to QPObject to create an empty record, load one from a
 * cursor row or cursor position, look one up by string or numeric id, or wrap an existing mapper.
 * RSSFeedDAOCore builds records and its listing query from these constants, and the row adapter
 * reads title and pubDate.
 */
package com.dralatix.conference.rssfeed.model;

import android.database.Cursor;

import com.dralatix.core.data.QPDBContext;
import com.dralatix.core.database.QPDatabaseDataMapper;
import com.dralatix.core.database.QPDatabaseQuery;
import com.dralatix.core.database.QPObject;

import org.json.JSONArray;
import org.json.JSONObject;

public class QPRSSFeed extends QPObject {

    /**
     * Reports the same table constant that RSSFeedDAOCore's query uses in its FROM clause.
     */
    public String getTableName() {
        return TABLE_NAME;
    }

    /**
     * Matches the database name that RSSFeedDAOCore passes to its query.
     */
    public String getDbName() {
        return "ConferenceDB";
    }
    public static final String TABLE_NAME = "Substances";

    /**
     * The column-name constants below serve both as data mapper keys and as query column names.
     */
    public static final String ArticleId = "substanceId";

    public static final String Category = "category";
    public static final String Creator  = "creator";
    public static final String Link     = "feedUrl";
    public static final String Title = "title";
    /**
     * Stored as a string. The row adapter blanks the all-zero date, and the listing query sorts on
     * this column in descending order.
     */
    public static final String PubDate = "pubDate";

    /**
     * Integer column that is the primary ordering key of the feed list.
     */
    public static final String SortOrder = "sortOrder";
    /**
     * Integer flag column. Only rows with the value 1 appear in the listing.
     */
    public static final String QmActive = "qmActive";

    public QPRSSFeed(QPDBContext dbContext) {
        super(dbContext);
    }
    
    public QPRSSFeed(QPDBContext dbContext, Cursor cursor) {
        super(dbContext, cursor);
    }
    
    public QPRSSFeed(QPDBContext dbContext, Cursor cursor, int position) {
        super(dbContext, cursor, position);
    }
    
    public QPRSSFeed(QPDBContext dbContext, String id) {
        super(dbContext, id);
    }
    
    public QPRSSFeed(QPDBContext dbContext, long _id) {
        super(dbContext, _id);
    }
    
    public QPRSSFeed(QPDBContext dbContext, QPDatabaseDataMapper databaseDataMapper){
        super(dbContext, databaseDataMapper);
    }

    @Override
    public void insertJSONObject(JSONObject jSONObject) {

    }

    @Override
    public void insertJSONArray(JSONArray jSONArray) {

    }

    @Override
    public QPDatabaseQuery getAllQuery(String... value) {
        return null;
    }

    public String getArticleId() {
        return getDataMapper().getString(ArticleId);
    }
    
    public void setArticleId(String articleId) {
        getDataMapper().setValue(ArticleId, articleId);
    }
    
    public String getCategory() {
        return getDataMapper().getString(Category);
    }
    
    public void setCategory(String category) {
        getDataMapper().setValue(Category, category);
    }
    
    public String getCreator() {
        return getDataMapper().getString(Creator);
    }
    
    public void setCreator(String creator) {
        getDataMapper().setValue(Creator, creator);
    }
    
    public String getLink() {
        return getDataMapper().getString(Link);
    }
    
    public void setLink(String link) {
        getDataMapper().setValue(Link, link);
    }
    
    public String getTitle() {
        return getDataMapper().getString(Title);
    }
    
    public void setTitle(String title) {
        getDataMapper().setValue(Title, title);
    }
    
    /**
     * Returns the raw stored string, which the row adapter formats for display.
     */
    public String getPubDate() {
        return getDataMapper().getString(PubDate);
    }
    
    public void setPubDate(String pubDate) {
        getDataMapper().setValue(PubDate, pubDate);
    }


    /**
     * Read as an int through the data mapper, so it must hold a numeric value.
     */
    public int getSortOrder() {
        return getDataMapper().getInt(SortOrder);
    }

    public void setSortOrder(int sortOrder) {
        getDataMapper().setValue(SortOrder, sortOrder);
    }


    public int getQmActive() {
        return getDataMapper().getInt(QmActive);
    }

    public void setQmActive(int qmActive) {
        getDataMapper().setValue(QmActive, qmActive);
    }
}
