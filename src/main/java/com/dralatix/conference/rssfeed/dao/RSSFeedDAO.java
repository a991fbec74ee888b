/*
 * Abstract DAO type for QPRSSFeed records that passes the database and locale contexts to
 * QPBaseDAO. RSSFeedDAOCore supplies the concrete construction and query methods.
 */
package com.dralatix.conference.rssfeed.dao;

import com.dralatix.conference.rssfeed.model.QPRSSFeed;
import com.dralatix.core.QPContext;
import com.dralatix.core.data.QPBaseDAO;
import com.dralatix.quickstart.configuration.QPLocaleAccessor;

public abstract class RSSFeedDAO extends QPBaseDAO<QPRSSFeed> {

    public RSSFeedDAO(QPContext qpContext, QPLocaleAccessor qpLocaleAccessor) {
        super(qpContext, qpLocaleAccessor);
    }
}
