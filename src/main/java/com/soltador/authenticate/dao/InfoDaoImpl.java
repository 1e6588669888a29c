/*
 * Implements InfoDao against a Room database, mapping Info objects to rows of the info table and
 * back. Writes go through statements prepared once in the constructor: an INSERT OR REPLACE keyed
 * on the Info timestamp, a delete by that same key, and a statement removing every row with
 * infoSent = 0. The four readers share one pattern. Each acquires a pooled query and resolves
 * every column index, then builds Info objects with sendDate parsed by the shared DateFormatter
 * and the id restored through setTimestamp. Each closes its cursor and releases its query in
 * finally, and each write runs inside its own transaction.
 */
package com.soltador.authenticate.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.soltador.authenticate.datetime.DateFormatter;
import com.soltador.authenticate.datetime.Info;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public final class InfoDaoImpl implements InfoDao {
  /**
   * One formatter turns Date into the stored sendDate text on insert and parses it back on every
   * read, so both directions must agree on one format.
   */
  private final DateFormatter __dateFormatter = new DateFormatter();
  
  private final RoomDatabase __db;
  
  private final EntityInsertionAdapter<Info> __insertionAdapterOfInfo;
  
  private final EntityDeletionOrUpdateAdapter<Info> __deletionAdapterOfInfo;
  
  /**
   * Kept as a field so one compiled statement is reused across deleteUnsent calls, with acquire
   * and release bracketing each use.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteUnsent;
  
  public InfoDaoImpl(RoomDatabase database) {
    this.__db = database;
    this.__insertionAdapterOfInfo = new EntityInsertionAdapter<Info>(database) {
        @Override
        public String createQuery() {
          // Eleven placeholders in column order; nullif(?, 0) makes a timestamp of 0 insert as
          // NULL so SQLite assigns a fresh info_id, while a nonzero timestamp replaces the row
          // with that id.
          return "INSERT OR REPLACE INTO `info` (`info_id`,`sendDate`,`email`,`comment`,`company`,`country`,`phoneNumber`,`sender`,`supplier`,`photoListPath`,`infoSent`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)";
        }
        
        @Override
        public void bind(SupportSQLiteStatement statement, Info info) {
          // The Info timestamp is the row key: it fills info_id here, and delete and findById
          // match on it.
          statement.bindLong(1, info.getTimestamp());
          // sendDate passes through the formatter first; a null result is stored as SQL NULL, as
          // are the null strings below.
          String sendDate = InfoDaoImpl.this.__dateFormatter.format(info.getSendDate());
          if (sendDate == null) {
            statement.bindNull(2);
          } else {
            statement.bindString(2, sendDate);
          } 
          if (info.getEmail() == null) {
            statement.bindNull(3);
          } else {
            statement.bindString(3, info.getEmail());
          } 
          if (info.getComment() == null) {
            statement.bindNull(4);
          } else {
            statement.bindString(4, info.getComment());
          } 
          if (info.getCompany() == null) {
            statement.bindNull(5);
          } else {
            statement.bindString(5, info.getCompany());
          } 
          if (info.getCountry() == null) {
            statement.bindNull(6);
          } else {
            statement.bindString(6, info.getCountry());
          } 
          if (info.getPhoneNumber() == null) {
            statement.bindNull(7);
          } else {
            statement.bindString(7, info.getPhoneNumber());
          } 
          if (info.getSender() == null) {
            statement.bindNull(8);
          } else {
            statement.bindString(8, info.getSender());
          } 
          if (info.getSupplier() == null) {
            statement.bindNull(9);
          } else {
            statement.bindString(9, info.getSupplier());
          } 
          if (info.getPhotoListPath() == null) {
            statement.bindNull(10);
          } else {
            statement.bindString(10, info.getPhotoListPath());
          } 
          // Stored as 1 for true and 0 for false, which the readers' infoSent = 0 and infoSent = 1
          // filters rely on.
          statement.bindLong(11, info.isInfoSent() ? 1 : 0);
        }
      };
    // Deletes match only on info_id, taken from getTimestamp; the other fields of the passed Info
    // play no part.
    this.__deletionAdapterOfInfo = new EntityDeletionOrUpdateAdapter<Info>(database) {
        @Override
        public String createQuery() {
          return "DELETE FROM `info` WHERE `info_id` = ?";
        }
        
        @Override
        public void bind(SupportSQLiteStatement statement, Info info) {
          statement.bindLong(1, info.getTimestamp());
        }
      };
    new SharedSQLiteStatement(database) {
        @Override
        public String createQuery() {
          return "DELETE FROM info";
        }
      };
    this.__preparedStmtOfDeleteUnsent = new SharedSQLiteStatement(database) {
        @Override
        public String createQuery() {
          return "DELETE FROM info WHERE infoSent = 0";
        }
      };
  }
  
  @Override
  public Info findUnsent() {
    // Set to true only if the row's infoSent reads nonzero; rows picked by infoSent = 0 leave it
    // false.
    boolean infoSent = false;
    // LIMIT 1 returns at most one unsent row; with no ORDER BY, this query does not set which row
    // SQLite returns when several exist.
    RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM info WHERE infoSent = 0 LIMIT 1", 0);
    this.__db.assertNotSuspendingTransaction();
    Info info = null;
    Cursor cursor = DBUtil.query(this.__db, query, false, null);
    try {
      // Indexes are resolved once, before any row is read; getColumnIndexOrThrow throws
      // IllegalArgumentException if a column is missing, which ties this code to the info table's
      // columns.
      int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "info_id");
      int sendDateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sendDate");
      int emailIndex = CursorUtil.getColumnIndexOrThrow(cursor, "email");
      int commentIndex = CursorUtil.getColumnIndexOrThrow(cursor, "comment");
      int companyIndex = CursorUtil.getColumnIndexOrThrow(cursor, "company");
      int countryIndex = CursorUtil.getColumnIndexOrThrow(cursor, "country");
      int phoneNumberIndex = CursorUtil.getColumnIndexOrThrow(cursor, "phoneNumber");
      int senderIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sender");
      int supplierIndex = CursorUtil.getColumnIndexOrThrow(cursor, "supplier");
      int photoListPathIndex = CursorUtil.getColumnIndexOrThrow(cursor, "photoListPath");
      int infoSentIndex = CursorUtil.getColumnIndexOrThrow(cursor, "infoSent");
      // An empty result leaves info null, so callers must handle a null return when nothing is
      // unsent.
      if (cursor.moveToFirst()) {
        String sendDateText = cursor.getString(sendDateIndex);
        // sendDate was stored as formatted text, and parsing it here restores the Date the Info
        // constructor takes.
        Date sendDate = this.__dateFormatter.parse(sendDateText);
        String email = cursor.getString(emailIndex);
        String comment = cursor.getString(commentIndex);
        String company = cursor.getString(companyIndex);
        String country = cursor.getString(countryIndex);
        String phoneNumber = cursor.getString(phoneNumberIndex);
        String sender = cursor.getString(senderIndex);
        String supplier = cursor.getString(supplierIndex);
        String photoListPath = cursor.getString(photoListPathIndex);
        if (cursor.getInt(infoSentIndex) != 0)
          infoSent = true; 
        info = new Info(sendDate, email, comment, company, country, phoneNumber, sender, supplier, photoListPath, infoSent);
        // The constructor takes no id, so info_id is copied into timestamp afterwards; if it were
        // left at 0, a later insert of this Info would create a new row and delete would match
        // nothing.
        info.setTimestamp(cursor.getLong(idIndex));
      } 
      return info;
    } finally {
      cursor.close();
      query.release();
    } 
  }
  
  @Override
  public void deleteUnsent() {
    this.__db.assertNotSuspendingTransaction();
    // Acquired before the transaction and released in finally after endTransaction, so the
    // statement returns to the pool even when the delete throws.
    SupportSQLiteStatement statement = this.__preparedStmtOfDeleteUnsent.acquire();
    this.__db.beginTransaction();
    try {
      // The transaction commits only if this returns without throwing; otherwise endTransaction
      // rolls back and no unsent row is removed.
      statement.executeUpdateDelete();
      this.__db.setTransactionSuccessful();
    } finally {
      this.__db.endTransaction();
      this.__preparedStmtOfDeleteUnsent.release(statement);
    } 
  }
  
  @Override
  public Info findLatestSent() {
    boolean infoSent = false;
    // sendDate is stored as the formatter's text, so desc orders by string comparison, and the
    // first row is the newest only when that text sorts in date order.
    RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM info WHERE infoSent = 1 order by sendDate desc LIMIT 1", 0);
    this.__db.assertNotSuspendingTransaction();
    Info info = null;
    Cursor cursor = DBUtil.query(this.__db, query, false, null);
    try {
      int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "info_id");
      int sendDateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sendDate");
      int emailIndex = CursorUtil.getColumnIndexOrThrow(cursor, "email");
      int commentIndex = CursorUtil.getColumnIndexOrThrow(cursor, "comment");
      int companyIndex = CursorUtil.getColumnIndexOrThrow(cursor, "company");
      int countryIndex = CursorUtil.getColumnIndexOrThrow(cursor, "country");
      int phoneNumberIndex = CursorUtil.getColumnIndexOrThrow(cursor, "phoneNumber");
      int senderIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sender");
      int supplierIndex = CursorUtil.getColumnIndexOrThrow(cursor, "supplier");
      int photoListPathIndex = CursorUtil.getColumnIndexOrThrow(cursor, "photoListPath");
      int infoSentIndex = CursorUtil.getColumnIndexOrThrow(cursor, "infoSent");
      if (cursor.moveToFirst()) {
        String sendDateText = cursor.getString(sendDateIndex);
        Date sendDate = this.__dateFormatter.parse(sendDateText);
        String email = cursor.getString(emailIndex);
        String comment = cursor.getString(commentIndex);
        String company = cursor.getString(companyIndex);
        String country = cursor.getString(countryIndex);
        String phoneNumber = cursor.getString(phoneNumberIndex);
        String sender = cursor.getString(senderIndex);
        String supplier = cursor.getString(supplierIndex);
        String photoListPath = cursor.getString(photoListPathIndex);
        if (cursor.getInt(infoSentIndex) != 0)
          infoSent = true; 
        info = new Info(sendDate, email, comment, company, country, phoneNumber, sender, supplier, photoListPath, infoSent);
        info.setTimestamp(cursor.getLong(idIndex));
      } 
      return info;
    } finally {
      cursor.close();
      query.release();
    } 
  }
  
  @Override
  public void delete(Info info) {
    this.__db.assertNotSuspendingTransaction();
    this.__db.beginTransaction();
    try {
      // Binds the Info's timestamp into the delete; if no row has that id, nothing is removed and
      // the transaction still commits.
      this.__deletionAdapterOfInfo.handle(info);
      this.__db.setTransactionSuccessful();
    } finally {
      this.__db.endTransaction();
    } 
  }
  
  @Override
  public List<Info> findAllSent() {
    // Reads every sent row in whatever order SQLite yields, since no ORDER BY is applied.
    RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM info WHERE infoSent = 1", 0);
    this.__db.assertNotSuspendingTransaction();
    Cursor cursor = DBUtil.query(this.__db, query, false, null);
    try {
      int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "info_id");
      int sendDateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sendDate");
      int emailIndex = CursorUtil.getColumnIndexOrThrow(cursor, "email");
      int commentIndex = CursorUtil.getColumnIndexOrThrow(cursor, "comment");
      int companyIndex = CursorUtil.getColumnIndexOrThrow(cursor, "company");
      int countryIndex = CursorUtil.getColumnIndexOrThrow(cursor, "country");
      int phoneNumberIndex = CursorUtil.getColumnIndexOrThrow(cursor, "phoneNumber");
      int senderIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sender");
      int supplierIndex = CursorUtil.getColumnIndexOrThrow(cursor, "supplier");
      int photoListPathIndex = CursorUtil.getColumnIndexOrThrow(cursor, "photoListPath");
      int infoSentIndex = CursorUtil.getColumnIndexOrThrow(cursor, "infoSent");
      // Sized from the row count so the list does not grow while filling; zero matching rows give
      // an empty list, never null.
      ArrayList<Info> list = new ArrayList<>(cursor.getCount());
      // The cursor starts before the first row, so moveToNext visits each sent row exactly once,
      // the first included.
      while (cursor.moveToNext()) {
        String sendDateText = cursor.getString(sendDateIndex);
        Date sendDate = this.__dateFormatter.parse(sendDateText);
        String email = cursor.getString(emailIndex);
        String comment = cursor.getString(commentIndex);
        String company = cursor.getString(companyIndex);
        String country = cursor.getString(countryIndex);
        String phoneNumber = cursor.getString(phoneNumberIndex);
        String sender = cursor.getString(senderIndex);
        String supplier = cursor.getString(supplierIndex);
        String photoListPath = cursor.getString(photoListPathIndex);
        // Nonzero means sent; with infoSent = 1 in the WHERE clause, this is true for every row
        // read here.
        boolean infoSent = cursor.getInt(infoSentIndex) != 0;
        Info info = new Info(sendDate, email, comment, company, country, phoneNumber, sender, supplier, photoListPath, infoSent);
        info.setTimestamp(cursor.getLong(idIndex));
        list.add(info);
      } 
      return list;
    } finally {
      cursor.close();
      query.release();
    } 
  }
  
  @Override
  public long insert(Info info) {
    this.__db.assertNotSuspendingTransaction();
    this.__db.beginTransaction();
    try {
      // For a new Info with timestamp 0, this returns the fresh info_id; the Info object is not
      // updated, so a caller that wants to delete or replace it later must store the id itself.
      long id = this.__insertionAdapterOfInfo.insertAndReturnId(info);
      this.__db.setTransactionSuccessful();
      return id;
    } finally {
      this.__db.endTransaction();
    } 
  }
  
  @Override
  public Info findById(long id) {
    RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM info WHERE info_id = ?", 1);
    // The id is matched against info_id; an id with no row leaves info null.
    query.bindLong(1, id);
    this.__db.assertNotSuspendingTransaction();
    Info info = null;
    Cursor cursor = DBUtil.query(this.__db, query, false, null);
    try {
      int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "info_id");
      int sendDateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sendDate");
      int emailIndex = CursorUtil.getColumnIndexOrThrow(cursor, "email");
      int commentIndex = CursorUtil.getColumnIndexOrThrow(cursor, "comment");
      int companyIndex = CursorUtil.getColumnIndexOrThrow(cursor, "company");
      int countryIndex = CursorUtil.getColumnIndexOrThrow(cursor, "country");
      int phoneNumberIndex = CursorUtil.getColumnIndexOrThrow(cursor, "phoneNumber");
      int senderIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sender");
      int supplierIndex = CursorUtil.getColumnIndexOrThrow(cursor, "supplier");
      int photoListPathIndex = CursorUtil.getColumnIndexOrThrow(cursor, "photoListPath");
      int infoSentIndex = CursorUtil.getColumnIndexOrThrow(cursor, "infoSent");
      // info_id is the key, so at most one row matches and moveToFirst alone reads it.
      if (cursor.moveToFirst()) {
        String sendDateText = cursor.getString(sendDateIndex);
        Date sendDate = this.__dateFormatter.parse(sendDateText);
        String email = cursor.getString(emailIndex);
        String comment = cursor.getString(commentIndex);
        String company = cursor.getString(companyIndex);
        String country = cursor.getString(countryIndex);
        String phoneNumber = cursor.getString(phoneNumberIndex);
        String sender = cursor.getString(senderIndex);
        String supplier = cursor.getString(supplierIndex);
        String photoListPath = cursor.getString(photoListPathIndex);
        boolean infoSent = cursor.getInt(infoSentIndex) != 0;
        info = new Info(sendDate, email, comment, company, country, phoneNumber, sender, supplier, photoListPath, infoSent);
        info.setTimestamp(cursor.getLong(idIndex));
      } 
      return info;
    } finally {
      cursor.close();
      query.release();
    } 
  }
}
