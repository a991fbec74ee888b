CREATE TABLE Substances (_id INTEGER PRIMARY KEY AUTOINCREMENT, objectId TEXT, substanceId TEXT, category TEXT, creator TEXT, feedUrl TEXT, title TEXT, pubDate TEXT, sortOrder INTEGER, qmActive INTEGER);
CREATE TABLE Galleries (_id INTEGER PRIMARY KEY AUTOINCREMENT, objectId TEXT, galleryId TEXT, sortOrder INTEGER, qmActive INTEGER);
CREATE TABLE Photos (_id INTEGER PRIMARY KEY AUTOINCREMENT, objectId TEXT, galleryId TEXT, smallImageUrl TEXT, mediumImageUrl TEXT, largeImageUrl TEXT, comment TEXT, sortOrder INTEGER, qmActive INTEGER);
CREATE TABLE Attendees (_id INTEGER PRIMARY KEY AUTOINCREMENT, objectId TEXT, attendeeId TEXT, firstName TEXT, lastName TEXT, email TEXT, company TEXT);
