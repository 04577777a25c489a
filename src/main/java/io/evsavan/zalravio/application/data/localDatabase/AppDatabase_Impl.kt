/*
 * Implements the Room database behind AppDatabase: it creates eight tables, checks an opened
 * file's schema against the expected column layouts, and hands out one DAO object per DAO type.
 * When Room opens the file it uses the delegate from createOpenDelegate. createAllTables builds a
 * fresh file, onValidateSchema compares each table in turn and stops at the first mismatch, and
 * onOpen starts change tracking on the connection. The same eight table names appear in
 * createAllTables, dropAllTables, onValidateSchema, createInvalidationTracker and clearAllTables,
 * so adding or renaming a table means editing every one of those lists together. DAO objects are
 * built lazily on first request and all share this database instance.
 */
package io.evsavan.zalravio.application.data.localDatabase

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.TableInfo.Companion.read
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

import io.evsavan.zalravio.application.data.localDatabase.daos.BillingPlanDao
import io.evsavan.zalravio.application.data.localDatabase.daos.BillingPlanDao_Impl
import io.evsavan.zalravio.application.data.localDatabase.daos.CameraDao
import io.evsavan.zalravio.application.data.localDatabase.daos.CameraDao_Impl
import io.evsavan.zalravio.application.data.localDatabase.daos.CartItemDao
import io.evsavan.zalravio.application.data.localDatabase.daos.CartItemDao_Impl
import io.evsavan.zalravio.application.data.localDatabase.daos.EventDao
import io.evsavan.zalravio.application.data.localDatabase.daos.EventDao_Impl
import io.evsavan.zalravio.application.data.localDatabase.daos.EventsCacheStateDao
import io.evsavan.zalravio.application.data.localDatabase.daos.EventsCacheStateDao_Impl
import io.evsavan.zalravio.application.data.localDatabase.daos.LocationDao
import io.evsavan.zalravio.application.data.localDatabase.daos.LocationDao_Impl
import io.evsavan.zalravio.application.data.localDatabase.daos.PreviewCacheKeyDao
import io.evsavan.zalravio.application.data.localDatabase.daos.PreviewCacheKeyDao_Impl
import io.evsavan.zalravio.application.data.localDatabase.daos.RoomDao
import io.evsavan.zalravio.application.data.localDatabase.daos.RoomDao_Impl

import kotlin.reflect.KClass

/**
 * Concrete database that Room instantiates for AppDatabase; every DAO it returns is constructed
 * with this instance, so all of them run against the same connection pool and invalidation
 * tracker.
 */
public class AppDatabase_Impl : AppDatabase() {
    /**
     * Kotlin's default lazy is synchronized, so two threads asking for the DAO at the same moment
     * still get one shared instance; passing this is fine because the constructor only runs on
     * first access, after the database object is fully built.
     */
    private val _previewCacheKeyDao = lazy { PreviewCacheKeyDao_Impl(this) }

    private val _locationDao = lazy { LocationDao_Impl(this) }

    private val _roomDao = lazy { RoomDao_Impl(this) }

    private val _cameraDao = lazy { CameraDao_Impl(this) }

    private val _billingPlanDao = lazy { BillingPlanDao_Impl(this) }

    private val _cartItemDao = lazy { CartItemDao_Impl(this) }

    private val _eventDao = lazy { EventDao_Impl(this) }

    private val _eventsCacheStateDao = lazy { EventsCacheStateDao_Impl(this) }
    /**
     * Builds the hooks Room calls while opening the file: table creation on a new file, pre- and
     * post-migration steps, schema validation, and the open callback.
     */
    override fun createOpenDelegate(): RoomOpenDelegate {
        // The first argument is the schema version, and the two strings are identity hashes that
        // Room compares with the value stored in room_master_table to decide whether an existing
        // file matches this schema.
        val _openDelegate = object : RoomOpenDelegate(10, "f29f52644bad68ff393be65f683baf59", "2223d973a4d9e0e7a2b596bfcffa5486") {
            // Runs only when the file has no schema yet; IF NOT EXISTS keeps each statement
            // harmless if a table is already there.
            override fun createAllTables(connection: SQLiteConnection) {
                // The key spans all three columns, so rows with the same timeStamp but a different
                // interval or token are kept side by side rather than replaced.
                connection.execSQL("CREATE TABLE IF NOT EXISTS `PreviewCacheKey` (`timeStamp` INTEGER NOT NULL, `interval` TEXT NOT NULL, `token` TEXT NOT NULL, PRIMARY KEY(`timeStamp`, `interval`, `token`))")
                // Column names are backtick-quoted because order is an SQL keyword; without the
                // quotes the statement would not parse.
                connection.execSQL("CREATE TABLE IF NOT EXISTS `Location` (`id` TEXT NOT NULL, `title` TEXT NOT NULL, `order` INTEGER NOT NULL, PRIMARY KEY(`id`))")
                // locationId is nullable and has no foreign key, so a Room row may point at a
                // Location id that does not exist, and deleting a Location leaves its rooms
                // untouched.
                connection.execSQL("CREATE TABLE IF NOT EXISTS `Room` (`id` TEXT NOT NULL, `title` TEXT NOT NULL, `locationId` TEXT, `order` INTEGER NOT NULL, PRIMARY KEY(`id`))")
                // locationId, roomId and archiveLengthDays may be NULL, so a camera can exist
                // without being placed in a location or room.
                connection.execSQL("CREATE TABLE IF NOT EXISTS `CameraEntity` (`id` TEXT NOT NULL, `locationId` TEXT, `roomId` TEXT, `order` INTEGER NOT NULL, `archiveLengthDays` INTEGER, PRIMARY KEY(`id`))")
                connection.execSQL("CREATE TABLE IF NOT EXISTS `BillingPlan` (`name` TEXT NOT NULL, `title` TEXT NOT NULL, `productName` TEXT, `priceList` TEXT, `archiveDepth` INTEGER NOT NULL, `billingPeriod` TEXT NOT NULL, `price` REAL NOT NULL, `currency` TEXT NOT NULL, `trial` INTEGER, PRIMARY KEY(`name`))")
                // cameraId alone is the key, so each camera has at most one cart row, and
                // inserting another for the same camera conflicts with the existing one; planId
                // may be NULL.
                connection.execSQL("CREATE TABLE IF NOT EXISTS `CartItem` (`cameraId` TEXT NOT NULL, `planId` TEXT, PRIMARY KEY(`cameraId`))")
                // Only the five columns up to endTime are required; mergedEventsCount, snapshotUrl
                // and attributes may be NULL.
                connection.execSQL("CREATE TABLE IF NOT EXISTS `EventEntity` (`id` TEXT NOT NULL, `cameraId` TEXT NOT NULL, `type` TEXT NOT NULL, `startTime` INTEGER NOT NULL, `endTime` INTEGER NOT NULL, `mergedEventsCount` INTEGER, `snapshotUrl` TEXT, `attributes` TEXT, PRIMARY KEY(`id`))")
                // A cache state is identified by the camera-id hash, the query start date and the
                // event-type hash together; queryEndDate is not part of the key, so two states
                // that differ only in end date collide.
                connection.execSQL("CREATE TABLE IF NOT EXISTS `EventsCacheState` (`cameraIdsHashcode` INTEGER NOT NULL, `queryStartDate` INTEGER NOT NULL, `eventTypesHashcode` INTEGER NOT NULL, `queryEndDate` INTEGER NOT NULL, `hasMore` INTEGER NOT NULL, `cachedAfter` INTEGER, PRIMARY KEY(`cameraIdsHashcode`, `queryStartDate`, `eventTypesHashcode`))")
                // The bookkeeping table keeps the identity hash in one row keyed 42; INSERT OR
                // REPLACE overwrites that row instead of adding a second one.
                connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
                connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'f29f52644bad68ff393be65f683baf59')")
            }

            // Drops the eight app tables but not room_master_table, so the stored identity hash
            // outlives the drop.
            override fun dropAllTables(connection: SQLiteConnection) {
                connection.execSQL("DROP TABLE IF EXISTS `PreviewCacheKey`")
                connection.execSQL("DROP TABLE IF EXISTS `Location`")
                connection.execSQL("DROP TABLE IF EXISTS `Room`")
                connection.execSQL("DROP TABLE IF EXISTS `CameraEntity`")
                connection.execSQL("DROP TABLE IF EXISTS `BillingPlan`")
                connection.execSQL("DROP TABLE IF EXISTS `CartItem`")
                connection.execSQL("DROP TABLE IF EXISTS `EventEntity`")
                connection.execSQL("DROP TABLE IF EXISTS `EventsCacheState`")
            }

            // Left empty: no seed rows are written after the tables are created.
            override fun onCreate(connection: SQLiteConnection) {
            }

            // Runs on every open, after creation or migration, so the invalidation tracker is set
            // up before any DAO query runs.
            override fun onOpen(connection: SQLiteConnection) {
                internalInitInvalidationTracker(connection)
            }

            // Before migrations run, this removes any full-text-search sync triggers so they
            // cannot fire while tables are being altered; this schema declares no full-text
            // tables, so it normally has nothing to remove.
            override fun onPreMigrate(connection: SQLiteConnection) {
                dropFtsSyncTriggers(connection)
            }

            // Left empty: no extra work is done after a migration finishes.
            override fun onPostMigrate(connection: SQLiteConnection) {
            }

            // For each table, in a fixed order, builds the expected TableInfo, reads the real one
            // from the file and compares the two. The first mismatch returns a failed result whose
            // message shows both layouts, so tables later in the order are not checked. Success is
            // returned only when all eight match.
            override fun onValidateSchema(connection: SQLiteConnection): RoomOpenDelegate.ValidationResult {
                val _columnsPreviewCacheKey = mutableMapOf<String, androidx.room.util.TableInfo.Column>()
                // Column arguments are name, affinity, not-null flag, position in the primary key
                // (1-based, 0 meaning not part of the key), default value and origin; here
                // timeStamp, interval and token get positions 1, 2 and 3, matching the order of
                // the PRIMARY KEY clause above.
                _columnsPreviewCacheKey.put("timeStamp", TableInfo.Column("timeStamp", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsPreviewCacheKey.put("interval", TableInfo.Column("interval", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsPreviewCacheKey.put("token", TableInfo.Column("token", "TEXT", true, 3, null, TableInfo.CREATED_FROM_ENTITY))
                // Empty sets mean the expected table has no foreign keys and no indices.
                val _foreignKeysPreviewCacheKey = mutableSetOf<TableInfo.ForeignKey>()
                val _indicesPreviewCacheKey = mutableSetOf<TableInfo.Index>()
                val _infoPreviewCacheKey = TableInfo("PreviewCacheKey", _columnsPreviewCacheKey, _foreignKeysPreviewCacheKey, _indicesPreviewCacheKey)
                // read inspects the live table through the connection and returns its columns,
                // keys and indices in the same form as the expected info, so the two can be
                // compared directly.
                val _existingPreviewCacheKey = read(connection, "PreviewCacheKey")
                // Equality compares the name, the columns and the key sets, so a changed affinity,
                // a flipped not-null flag or a different key position for any column makes the
                // check fail.
                if (!_infoPreviewCacheKey.equals(_existingPreviewCacheKey)) {
                    // The message names the table and its entity class, then prints the expected
                    // and found layouts one after the other.
                    return RoomOpenDelegate.ValidationResult(false, """
                        |PreviewCacheKey(io.evsavan.zalravio.timeline.data.models.PreviewCacheKey).
                        | Expected:
                        |""".trimMargin() + _infoPreviewCacheKey + """
                        |
                        | Found:
                        |""".trimMargin() + _existingPreviewCacheKey)
                }
                // Location has a single-column key: id has position 1, and title and order have 0
                // because they are not part of the key.
                val _columnsLocation = mutableMapOf<String, androidx.room.util.TableInfo.Column>()
                _columnsLocation.put("id", TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsLocation.put("title", TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsLocation.put("order", TableInfo.Column("order", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                val _foreignKeysLocation = mutableSetOf<TableInfo.ForeignKey>()
                val _indicesLocation = mutableSetOf<TableInfo.Index>()
                val _infoLocation = TableInfo("Location", _columnsLocation, _foreignKeysLocation, _indicesLocation)
                val _existingLocation = read(connection, "Location")
                if (!_infoLocation.equals(_existingLocation)) {
                    return RoomOpenDelegate.ValidationResult(false, """
                        |Location(io.evsavan.zalravio.locations.data.model.LocationEntity).
                        | Expected:
                        |""".trimMargin() + _infoLocation + """
                        |
                        | Found:
                        |""".trimMargin() + _existingLocation)
                }
                // locationId has a not-null flag of false, matching the nullable column in the
                // CREATE statement; if the two disagreed, a freshly created file would fail
                // validation.
                val _columnsRoom = mutableMapOf<String, androidx.room.util.TableInfo.Column>()
                _columnsRoom.put("id", TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsRoom.put("title", TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsRoom.put("locationId", TableInfo.Column("locationId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsRoom.put("order", TableInfo.Column("order", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                val _foreignKeysRoom = mutableSetOf<TableInfo.ForeignKey>()
                val _indicesRoom = mutableSetOf<TableInfo.Index>()
                val _infoRoom = TableInfo("Room", _columnsRoom, _foreignKeysRoom, _indicesRoom)
                val _existingRoom = read(connection, "Room")
                if (!_infoRoom.equals(_existingRoom)) {
                    return RoomOpenDelegate.ValidationResult(false, """
                        |Room(io.evsavan.zalravio.locations.data.model.RoomEntity).
                        | Expected:
                        |""".trimMargin() + _infoRoom + """
                        |
                        | Found:
                        |""".trimMargin() + _existingRoom)
                }
                // Two of the five camera columns place the camera (locationId and roomId), and
                // both are nullable here, as is archiveLengthDays.
                val _columnsCameraEntity = mutableMapOf<String, androidx.room.util.TableInfo.Column>()
                _columnsCameraEntity.put("id", TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsCameraEntity.put("locationId", TableInfo.Column("locationId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsCameraEntity.put("roomId", TableInfo.Column("roomId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsCameraEntity.put("order", TableInfo.Column("order", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsCameraEntity.put("archiveLengthDays", TableInfo.Column("archiveLengthDays", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                val _foreignKeysCameraEntity = mutableSetOf<TableInfo.ForeignKey>()
                val _indicesCameraEntity = mutableSetOf<TableInfo.Index>()
                val _infoCameraEntity = TableInfo("CameraEntity", _columnsCameraEntity, _foreignKeysCameraEntity, _indicesCameraEntity)
                val _existingCameraEntity = read(connection, "CameraEntity")
                if (!_infoCameraEntity.equals(_existingCameraEntity)) {
                    return RoomOpenDelegate.ValidationResult(false, """
                        |CameraEntity(io.evsavan.zalravio.locations.data.model.CameraEntity).
                        | Expected:
                        |""".trimMargin() + _infoCameraEntity + """
                        |
                        | Found:
                        |""".trimMargin() + _existingCameraEntity)
                }
                // price is checked with REAL affinity and every other numeric column with INTEGER;
                // if the price column were stored with a different affinity the check would fail.
                val _columnsBillingPlan = mutableMapOf<String, androidx.room.util.TableInfo.Column>()
                _columnsBillingPlan.put("name", TableInfo.Column("name", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsBillingPlan.put("title", TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsBillingPlan.put("productName", TableInfo.Column("productName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsBillingPlan.put("priceList", TableInfo.Column("priceList", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsBillingPlan.put("archiveDepth", TableInfo.Column("archiveDepth", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsBillingPlan.put("billingPeriod", TableInfo.Column("billingPeriod", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsBillingPlan.put("price", TableInfo.Column("price", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsBillingPlan.put("currency", TableInfo.Column("currency", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsBillingPlan.put("trial", TableInfo.Column("trial", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                val _foreignKeysBillingPlan = mutableSetOf<TableInfo.ForeignKey>()
                val _indicesBillingPlan = mutableSetOf<TableInfo.Index>()
                val _infoBillingPlan = TableInfo("BillingPlan", _columnsBillingPlan, _foreignKeysBillingPlan, _indicesBillingPlan)
                val _existingBillingPlan = read(connection, "BillingPlan")
                if (!_infoBillingPlan.equals(_existingBillingPlan)) {
                    return RoomOpenDelegate.ValidationResult(false, """
                        |BillingPlan(io.evsavan.zalravio.billing.data.model.BillingPlanEntity).
                        | Expected:
                        |""".trimMargin() + _infoBillingPlan + """
                        |
                        | Found:
                        |""".trimMargin() + _existingBillingPlan)
                }
                // Only cameraId carries a key position; planId is expected to be nullable, so a
                // cart row may exist without a chosen plan.
                val _columnsCartItem = mutableMapOf<String, androidx.room.util.TableInfo.Column>()
                _columnsCartItem.put("cameraId", TableInfo.Column("cameraId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsCartItem.put("planId", TableInfo.Column("planId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                val _foreignKeysCartItem = mutableSetOf<TableInfo.ForeignKey>()
                val _indicesCartItem = mutableSetOf<TableInfo.Index>()
                val _infoCartItem = TableInfo("CartItem", _columnsCartItem, _foreignKeysCartItem, _indicesCartItem)
                val _existingCartItem = read(connection, "CartItem")
                if (!_infoCartItem.equals(_existingCartItem)) {
                    return RoomOpenDelegate.ValidationResult(false, """
                        |CartItem(io.evsavan.zalravio.billing.data.model.CartItemEntity).
                        | Expected:
                        |""".trimMargin() + _infoCartItem + """
                        |
                        | Found:
                        |""".trimMargin() + _existingCartItem)
                }
                // Five of the eight event columns are required (id through endTime) and the last
                // three may be NULL, mirroring the CREATE statement.
                val _columnsEventEntity = mutableMapOf<String, androidx.room.util.TableInfo.Column>()
                _columnsEventEntity.put("id", TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsEventEntity.put("cameraId", TableInfo.Column("cameraId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsEventEntity.put("type", TableInfo.Column("type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsEventEntity.put("startTime", TableInfo.Column("startTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsEventEntity.put("endTime", TableInfo.Column("endTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsEventEntity.put("mergedEventsCount", TableInfo.Column("mergedEventsCount", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsEventEntity.put("snapshotUrl", TableInfo.Column("snapshotUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsEventEntity.put("attributes", TableInfo.Column("attributes", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                val _foreignKeysEventEntity = mutableSetOf<TableInfo.ForeignKey>()
                val _indicesEventEntity = mutableSetOf<TableInfo.Index>()
                val _infoEventEntity = TableInfo("EventEntity", _columnsEventEntity, _foreignKeysEventEntity, _indicesEventEntity)
                val _existingEventEntity = read(connection, "EventEntity")
                if (!_infoEventEntity.equals(_existingEventEntity)) {
                    return RoomOpenDelegate.ValidationResult(false, """
                        |EventEntity(io.evsavan.zalravio.cameraEvents.data.model.EventEntity).
                        | Expected:
                        |""".trimMargin() + _infoEventEntity + """
                        |
                        | Found:
                        |""".trimMargin() + _existingEventEntity)
                }
                // Key positions 1, 2 and 3 go to cameraIdsHashcode, queryStartDate and
                // eventTypesHashcode, the same order as in the CREATE statement; swapping two of
                // them would make a freshly created file fail validation.
                val _columnsEventsCacheState = mutableMapOf<String, androidx.room.util.TableInfo.Column>()
                _columnsEventsCacheState.put("cameraIdsHashcode", TableInfo.Column("cameraIdsHashcode", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsEventsCacheState.put("queryStartDate", TableInfo.Column("queryStartDate", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsEventsCacheState.put("eventTypesHashcode", TableInfo.Column("eventTypesHashcode", "INTEGER", true, 3, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsEventsCacheState.put("queryEndDate", TableInfo.Column("queryEndDate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsEventsCacheState.put("hasMore", TableInfo.Column("hasMore", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsEventsCacheState.put("cachedAfter", TableInfo.Column("cachedAfter", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                val _foreignKeysEventsCacheState = mutableSetOf<TableInfo.ForeignKey>()
                val _indicesEventsCacheState = mutableSetOf<TableInfo.Index>()
                val _infoEventsCacheState = TableInfo("EventsCacheState", _columnsEventsCacheState, _foreignKeysEventsCacheState, _indicesEventsCacheState)
                val _existingEventsCacheState = read(connection, "EventsCacheState")
                if (!_infoEventsCacheState.equals(_existingEventsCacheState)) {
                    return RoomOpenDelegate.ValidationResult(false, """
                        |EventsCacheState(io.evsavan.zalravio.cameraEvents.data.model.EventsCacheState).
                        | Expected:
                        |""".trimMargin() + _infoEventsCacheState + """
                        |
                        | Found:
                        |""".trimMargin() + _existingEventsCacheState)
                }
                // Reached only when all eight tables matched; null means there is no error
                // message.
                return RoomOpenDelegate.ValidationResult(true, null)
            }
        }
        return _openDelegate
    }

    /**
     * The shadow-table map and view map are empty because the schema has no full-text tables or
     * views; the listed names are the tables whose changes observers can be told about.
     */
    override fun createInvalidationTracker(): InvalidationTracker {
        val _shadowTablesMap = mutableMapOf<String, String>()
        val _viewTables = mutableMapOf<String, Set<String>>()
        return InvalidationTracker(this, _shadowTablesMap, _viewTables, "PreviewCacheKey", "Location", "Room", "CameraEntity", "BillingPlan", "CartItem", "EventEntity", "EventsCacheState")
    }

    /**
     * performClear deletes the rows of the listed tables; the false argument tells it there are no
     * foreign keys to deal with while clearing.
     */
    public override fun clearAllTables() {
        super.performClear(false, "PreviewCacheKey", "Location", "Room", "CameraEntity", "BillingPlan", "CartItem", "EventEntity", "EventsCacheState")
    }

    /**
     * Maps each DAO interface to the type-converter classes its implementation asks for, so Room
     * can check that those converters are available before the DAOs are used.
     */
    protected override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
        val _typeConvertersMap = mutableMapOf<KClass<*>, List<KClass<*>>>()
        _typeConvertersMap.put(PreviewCacheKeyDao::class, PreviewCacheKeyDao_Impl.getRequiredConverters())
        _typeConvertersMap.put(LocationDao::class, LocationDao_Impl.getRequiredConverters())
        _typeConvertersMap.put(RoomDao::class, RoomDao_Impl.getRequiredConverters())
        _typeConvertersMap.put(CameraDao::class, CameraDao_Impl.getRequiredConverters())
        _typeConvertersMap.put(BillingPlanDao::class, BillingPlanDao_Impl.getRequiredConverters())
        _typeConvertersMap.put(CartItemDao::class, CartItemDao_Impl.getRequiredConverters())
        _typeConvertersMap.put(EventDao::class, EventDao_Impl.getRequiredConverters())
        _typeConvertersMap.put(EventsCacheStateDao::class, EventsCacheStateDao_Impl.getRequiredConverters())
        return _typeConvertersMap
    }

    /**
     * Returns an empty set because no auto-migration specs are declared for this database.
     */
    public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
        val _autoMigrationSpecsSet = mutableSetOf<KClass<out AutoMigrationSpec>>()
        return _autoMigrationSpecsSet
    }

    /**
     * Returns an empty list, so no automatic migrations are registered here.
     */
    public override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration>
        = buildList { 
        }

    /**
     * Every call returns the same lazily built instance, so callers can keep the reference or
     * fetch it again each time.
     */
    public override fun previewCacheKeyDao(): PreviewCacheKeyDao = _previewCacheKeyDao.value

    public override fun locationDao(): LocationDao = _locationDao.value

    public override fun roomDao(): RoomDao = _roomDao.value

    public override fun cameraDao(): CameraDao = _cameraDao.value

    public override fun billingPlanDao(): BillingPlanDao = _billingPlanDao.value

    public override fun cartItemDao(): CartItemDao = _cartItemDao.value

    public override fun eventDao(): EventDao = _eventDao.value

    public override fun eventsCacheStateDao(): EventsCacheStateDao = _eventsCacheStateDao.value
}
