/*
 * Stores each user's watch-list stocks as SelfStock rows under a user_id, with an integer index
 * column that fixes display order. Every method brackets its work with DatabaseManager open() and
 * close(), and the remove methods also wrap the delete in a transaction on the helper's writable
 * SQLiteDatabase. Inserts go through saveStock or replaceStock, which match on stock_code, setCode
 * and user_id, keep the row's cached quote fields on update, and place new rows one above the
 * user's highest index; updateQuote later refreshes those quote fields. The move and bulk-save
 * methods rewrite index values, which getStocks and getStocksReversed read back in ascending or
 * descending order.
 */
package com.jalvotec.dkwg.account;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.dao.Dao;
import com.jalvotec.dkwg.entity.SelfStock;
import com.jalvotec.dkwg.entity.Stock;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class SelfStockDao extends BaseDao {
    /**
     * Passed to DatabaseManager.getInstance on every call, which also makes it the manager's
     * current context.
     */
    private Context context;

    public SelfStockDao(Context context) {
        this.context = context;
    }

    /**
     * Builds a stock stamped with the current time and no explicit setCode, so matching uses
     * SelfStock's default setCode; replaceStock keeps an existing row's index.
     */
    public boolean addStock(String stockCode, String stockName, long userId) {
        SelfStock stock = new SelfStock();
        stock.setStock_code(stockCode);
        stock.setStock_name(stockName);
        stock.setCreate_time(System.currentTimeMillis());
        return replaceStock(stock, userId);

    }

    // 添加自选股
    public boolean addStockWithSetCode(String stockCode, int setCode, String stockName, long userId) {
        SelfStock stock = new SelfStock();
        stock.setStock_code(stockCode);
        stock.setSetCode(setCode);
        stock.setStock_name(stockName);
        stock.setCreate_time(System.currentTimeMillis());
        return replaceStock(stock, userId);
    }

    /**
     * Unlike replaceStock, an update here keeps the caller's index instead of the stored one,
     * which is what lets saveStocks and saveStocksReversed impose a new order.
     */
    public boolean saveStock(SelfStock stock, long userId) {
        int c = -1;
        DatabaseManager.getInstance(context).open();
        try {
            Dao<SelfStock, Integer> dao = DatabaseManager.getInstance(context).getHelper().getSelfStockDao();
            SelfStock exist = dao.queryBuilder().where().eq("stock_code", stock.getStock_code()).and()
                    .eq("setCode", stock.getSetCode()).and().eq("user_id", userId).queryForFirst();
            stock.setUser_id(userId);
            if (exist != null) {
                // On a match, the stored localId and the cached quote fields (change, changePct,
                // price, closePrice, suspension) are copied in, so the update overwrites the row
                // without wiping quote data the caller did not supply.
                stock.setLocalId(exist.getLocalId());
                stock.setChange(exist.getChange());
                stock.setChangePct(exist.getChangePct());
                stock.setPrice(exist.getPrice());
                stock.setClosePrice(exist.getClosePrice());
                stock.setSuspension(exist.getSuspension());
                stock.setUser_id(userId);
                c = dao.update(stock);
            } else {
                // A new row goes one above the user's highest index, found by sorting descending
                // and taking the first row, e.g. a highest index of 5 gives 6. If the user has no
                // rows, the stock keeps whatever index it already carries.
                SelfStock lastTop = dao.queryBuilder().orderBy("index", false).where().eq("user_id", userId)
                        .queryForFirst();
                if (lastTop == null) {
                    c = dao.create(stock);
                } else {
                    stock.setIndex(lastTop.getIndex() + 1);
                    c = dao.create(stock);
                }
            }
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            DatabaseManager.getInstance(context).close();
        }

        return c > 0;
    }

    /**
     * Follows the same match-and-copy flow as saveStock, but an update also keeps the stored
     * index, so re-adding an existing stock does not move it.
     */
    public boolean replaceStock(SelfStock stock, long userId) {
        int c = -1;
        DatabaseManager.getInstance(context).open();
        try {
            Dao<SelfStock, Integer> dao = DatabaseManager.getInstance(context).getHelper().getSelfStockDao();
            SelfStock exist = dao.queryBuilder().where().eq("stock_code", stock.getStock_code()).and()
                    .eq("setCode", stock.getSetCode()).and().eq("user_id", userId).queryForFirst();
            stock.setUser_id(userId);
            if (exist != null) {
                stock.setLocalId(exist.getLocalId());
                stock.setChange(exist.getChange());
                stock.setChangePct(exist.getChangePct());
                stock.setPrice(exist.getPrice());
                stock.setClosePrice(exist.getClosePrice());
                stock.setSuspension(exist.getSuspension());
                stock.setIndex(exist.getIndex());
                stock.setUser_id(userId);
                c = dao.update(stock);
            } else {
                SelfStock lastTop = dao.queryBuilder().orderBy("index", false).where().eq("user_id", userId)
                        .queryForFirst();
                if (lastTop == null) {
                    c = dao.create(stock);
                } else {
                    stock.setIndex(lastTop.getIndex() + 1);
                    c = dao.create(stock);
                }
            }
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            DatabaseManager.getInstance(context).close();
        }

        return c > 0;
    }

    public boolean moveToTop(SelfStock stock, long userId) {
        int c = -1;
        DatabaseManager.getInstance(context).open();
        try {
            Dao<SelfStock, Integer> dao = DatabaseManager.getInstance(context).getHelper().getSelfStockDao();
            // Sets the stock one above the current highest index, e.g. a highest of 7 gives 8,
            // even when it is already on top. If the user has no rows, nothing is written and
            // false is returned.
            SelfStock lastTop = dao.queryBuilder().orderBy("index", false).where().eq("user_id", userId)
                    .queryForFirst();
            if (lastTop != null) {
                stock.setIndex(lastTop.getIndex() + 1);
                c = dao.update(stock);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            DatabaseManager.getInstance(context).close();
        }
        return c > 0;
    }

    /**
     * 将stock的index设为当前最小index减一
     */
    public boolean moveToBottom(SelfStock stock, long userId) {
        int c = -1;
        DatabaseManager.getInstance(context).open();
        try {
            Dao<SelfStock, Integer> dao = DatabaseManager.getInstance(context).getHelper().getSelfStockDao();
            // Loads all of the user's rows in descending order so that the last element has the
            // lowest index, e.g. indices 3, 2, 1 give the stock 0; with no rows, false is
            // returned.
            List<SelfStock> lastBottomList = dao.queryBuilder().orderBy("index", false).where().eq("user_id", userId)
                    .query();
            if (lastBottomList != null && lastBottomList.size() > 0) {
                SelfStock lastBottom = lastBottomList.get(lastBottomList.size() - 1);
                stock.setIndex(lastBottom.getIndex() - 1);
                c = dao.update(stock);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            DatabaseManager.getInstance(context).close();
        }
        return c > 0;
    }

    /**
     * Indexes follow list position, so the first stock gets 1 and the second gets 2. Each save
     * runs through saveStock with its own open/close and no shared transaction. The result is true
     * only when every save writes a row, and false for a null or empty list.
     */
    public boolean saveStocks(List<SelfStock> stocks, long userId) {
        boolean result = false;
        int count = 0;
        if (stocks != null && !stocks.isEmpty()) {
            for (int i = 0; i < stocks.size(); i++) {
                SelfStock stock = stocks.get(i);
                stock.setIndex(i + 1);
                if (saveStock(stock, userId)) {
                    count++;
                }
            }
            if (count == stocks.size()) {
                result = true;
            }
        }
        return result;
    }

    /**
     * 将stocks中的stock颠倒次序 保存（order by index）
     */
    public boolean saveStocksReversed(List<SelfStock> stocks, long userId) {
        boolean result = false;
        int count = 0;
        if (stocks != null && !stocks.isEmpty()) {
            int l = stocks.size();
            for (int i = 0; i < stocks.size(); i++) {
                SelfStock stock = stocks.get(i);
                stock.setIndex(l - i);
                if (saveStock(stock, userId)) {
                    count++;
                }
            }
            if (count == l) {
                result = true;
            }
        }
        return result;
    }

    public synchronized void updateQuote(Stock quote, long userId) {
        DatabaseManager.getInstance(context).open();
        try {
            Dao<SelfStock, Integer> dao = DatabaseManager.getInstance(context).getHelper().getSelfStockDao();
            // Finds the row by stock_code and user only, ignoring setCode, so if one code has rows
            // under several setCodes only the first match is refreshed. It also writes type, which
            // saveStock does not carry over.
            SelfStock stock = dao.queryBuilder().where().eq("stock_code", quote.getCode()).and().eq("user_id", userId)
                    .queryForFirst();
            if (stock != null) {
                stock.setChange(quote.getChange());
                stock.setChangePct(quote.getChangePct());
                stock.setPrice(quote.getPrice());
                stock.setClosePrice(quote.getClosePrice());
                stock.setType(quote.getType());
                stock.setSuspension(quote.getSuspension());
                dao.update(stock);
            }

        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            DatabaseManager.getInstance(context).close();
        }
    }

    public synchronized List<SelfStock> getStocks(long userId) {
        DatabaseManager.getInstance(context).open();
        List<SelfStock> list = new ArrayList<SelfStock>();
        try {
            Dao<SelfStock, Integer> dao = DatabaseManager.getInstance(context).getHelper().getSelfStockDao();
            // Reads in ascending index order; an SQLException is swallowed without printing, and
            // the empty list created above is returned.
            list = dao.queryBuilder().orderBy("index", true).where().eq("user_id", userId).query();
        } catch (SQLException e) {
        } finally {
            DatabaseManager.getInstance(context).close();
        }

        return list;
    }

    // 判断自选股是否已满
    // 目前只能维持最大添加60条股票
    public static synchronized boolean hasRoom(Context context, long userId) {
        DatabaseManager.getInstance(context).open();
        boolean noFull = true;
        try {
            Dao<SelfStock, Integer> dao = DatabaseManager.getInstance(context).getHelper().getSelfStockDao();
            // The method is static synchronized, so it locks the class, not an instance, and
            // shares no lock with the instance methods. It loads every row of the user just to
            // count them, reports full at 60 or more, and returns true when the query throws.
            List<SelfStock> list = dao.queryBuilder().where().eq("user_id", userId)
                    .query();
            if (list == null || list.size() >= 60) {
                noFull = false;
            }
        } catch (SQLException e) {
            return true;
        } finally {
            DatabaseManager.getInstance(context).close();
        }

        return noFull;
    }

    public synchronized List<SelfStock> getStocksReversed(long userId) {
        DatabaseManager.getInstance(context).open();
        try {
            Dao<SelfStock, Integer> dao = DatabaseManager.getInstance(context).getHelper().getSelfStockDao();
            // Returns the highest index first; null after an SQLException, unlike getStocks, which
            // returns an empty list.
            return dao.queryBuilder().orderBy("index", false).where().eq("user_id", userId).query();
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            DatabaseManager.getInstance(context).close();
        }
        return null;
    }

    public SelfStock findStock(String code, long userId) {
        DatabaseManager.getInstance(context).open();
        try {
            Dao<SelfStock, Integer> dao = DatabaseManager.getInstance(context).getHelper().getSelfStockDao();
            // Matches code and user only and returns the first row whatever its setCode; null when
            // no row matches or the query throws.
            SelfStock stock = dao.queryBuilder().where().eq("stock_code", code).and().eq("user_id", userId)
                    .queryForFirst();
            if (stock != null) {
                return stock;
            }
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            DatabaseManager.getInstance(context).close();
        }
        return null;
    }

    // 根据股票代码，setcode， 用户获取自选股
    public SelfStock findStockWithSetCode(String code, int setcode, long userId) {
        DatabaseManager.getInstance(context).open();
        try {
            Dao<SelfStock, Integer> dao = DatabaseManager.getInstance(context).getHelper().getSelfStockDao();
            // Returns null when no row matches or the query throws.
            SelfStock stock = dao.queryBuilder().where().eq("stock_code", code).and().eq("setCode", setcode).and().eq("user_id", userId)
                    .queryForFirst();
            if (stock != null) {
                return stock;
            }
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            DatabaseManager.getInstance(context).close();
        }
        return null;
    }

    public synchronized boolean removeStock(String stockCode, long userId) {
        DatabaseManager.getInstance(context).open();
        int c = -1;
        SQLiteDatabase db = null;
        try {
            db = DatabaseManager.getInstance(context).getHelper().getWritableDb();
            // The delete is committed only once setTransactionSuccessful runs, so an SQLException
            // ends the transaction uncommitted and the method returns false.
            db.beginTransaction();
            Dao<SelfStock, Integer> dao = DatabaseManager.getInstance(context).getHelper().getSelfStockDao();
            // Only the first row matching code and user is deleted, whatever its setCode.
            SelfStock stock = dao.queryBuilder().where().eq("stock_code", stockCode).and().eq("user_id", userId)
                    .queryForFirst();
            if (stock != null) {
                c = dao.delete(stock);
            } else {
                // A stock that is already absent counts as removed; the finally block still ends
                // the transaction and closes the manager.
                return true;
            }
            db.setTransactionSuccessful();
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            if (db != null)
                db.endTransaction();
            DatabaseManager.getInstance(context).close();
        }
        return c > 0;
    }

    // 通过股票代码，setcode，用户 移除自选股
    public synchronized boolean removeStockWithSetCode(String stockCode, int setCode, long userId) {
        DatabaseManager.getInstance(context).open();
        int c = -1;
        SQLiteDatabase db = null;
        try {
            db = DatabaseManager.getInstance(context).getHelper().getWritableDb();
            db.beginTransaction();
            Dao<SelfStock, Integer> dao = DatabaseManager.getInstance(context).getHelper().getSelfStockDao();
            // Unlike removeStock, the match also requires setCode, so rows with the same code
            // under other setCodes are left in place.
            SelfStock stock = dao.queryBuilder().where().eq("stock_code", stockCode).and().eq("setCode", setCode).and().eq("user_id", userId)
                    .queryForFirst();
            if (stock != null) {
                c = dao.delete(stock);
            } else {
                return true;
            }
            db.setTransactionSuccessful();
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            if (db != null)
                db.endTransaction();
            DatabaseManager.getInstance(context).close();
        }
        return c > 0;
    }

    public synchronized boolean removeStocks(List<SelfStock> stocks) {
        DatabaseManager.getInstance(context).open();
        int c = -1;
        SQLiteDatabase db = null;
        try {
            db = DatabaseManager.getInstance(context).getHelper().getWritableDb();
            db.beginTransaction();
            Dao<SelfStock, Integer> dao = DatabaseManager.getInstance(context).getHelper().getSelfStockDao();
            // Deletes the whole list in one DAO call inside the transaction; the result is true
            // when at least one row was deleted, so a partial delete still returns true.
            c = dao.delete(stocks);
            db.setTransactionSuccessful();
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            if (db != null)
                db.endTransaction();
            DatabaseManager.getInstance(context).close();
        }
        return c > 0;
    }
}
