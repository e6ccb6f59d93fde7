/*
 * Bridges Kotlin to one embedded Lua interpreter, held as a native handle and driven through JNI
 * calls that work on the Lua stack. initState builds the interpreter with a module search path and
 * the SQLite library loaded. invokeLua then finds module.function through require, pushes the
 * Kotlin arguments, runs the call in protected mode and leaves exactly one result on top of the
 * stack. The callFor*, popAs and table getters read that result with a type check and pop it,
 * turning Lua tables into LuaTable copies with list or map content. All of these share the one
 * state; invokeLua refuses any thread but the main one, and every error path goes through fail.
 */
package com.solvodor.appcore

import android.os.Looper
import android.system.Os
import android.util.Log
import app.atrium.LuaTable
import app.atrium.LuaTableIterator
import kotlin.reflect.KClass
import kotlin.reflect.typeOf
import kotlin.sequences.constrainOnce

/**
 * Native functions from the "appcore" library; index -1 is used throughout for the top of the Lua
 * stack.
 */
private external fun luaCClose(state: Long)
private external fun luaCCopy(state: Long, index: Int, toIndex: Int)
private external fun luaCGetGlobal(state: Long, name: String): Int
private external fun luaCGetTable(state: Long, index: Int): Int
private external fun luaCGetTop(state: Long): Int
private external fun luaCIsInteger(state: Long, index: Int): Boolean
private external fun luaCNewState(): Long
private external fun luaCNext(state: Long, index: Int): Int
private external fun luaCNumberToInteger(value: Float, result: IntArray): Boolean
private external fun luaCOK(): Int
private external fun luaCOpenLibs(state: Long)
private external fun luaCPcall(state: Long, args: Int, results: Int, errFunc: Int): Int
private external fun luaCPop(state: Long, n: Int)
private external fun luaCPushBoolean(state: Long, value: Boolean)
private external fun luaCPushInteger(state: Long, value: Int)
private external fun luaCPushNil(state: Long)
private external fun luaCPushNumber(state: Long, value: Float)
private external fun luaCPushString(state: Long, value: String)
private external fun luaCRawLen(state: Long, index: Int): Int
private external fun luaCRequireSQLite3(state: Long)
private external fun luaCTBoolean(): Int
private external fun luaCTFunction(): Int
private external fun luaCTNil(): Int
private external fun luaCTNumber(): Int
private external fun luaCTString(): Int
private external fun luaCTTable(): Int
private external fun luaCToBoolean(state: Long, index: Int): Boolean
private external fun luaCToInteger(state: Long, index: Int): Int
private external fun luaCToNumber(state: Long, index: Int): Float
private external fun luaCToString(state: Long, index: Int): String
private external fun luaCType(state: Long, index: Int): Int

/**
 * Zero means no interpreter yet; initState closes a non-zero state before it creates a new one.
 */
private var state = 0L
/**
 * Gives each LuaTable that readTable builds the next number, 1, 2, 3 and so on, which formatTable
 * shows as $n; initState does not reset it.
 */
private var tableCounter = 0
/**
 * Called by fail with the message before it throws; the default ignores the message.
 */
private var errorHandler: (String) -> Unit = { _ -> }

/**
 * The OK code and type tags come from the native side on first use, so the library must already be
 * loaded by initState.
 */
private val okCode by lazy { luaCOK() }
private val nilType by lazy { luaCTNil() }
private val booleanType by lazy { luaCTBoolean() }
private val numberType by lazy { luaCTNumber() }
private val stringType by lazy { luaCTString() }
private val tableType by lazy { luaCTTable() }
private val functionType by lazy { luaCTFunction() }

/**
 * LUA_PATH is set before the interpreter and its libraries are opened so that require can see it;
 * for example, path "/data/x" becomes "/data/x/?.lua", and require "ui" loads "/data/x/ui.lua".
 */
fun initState(path: String) {
  System.loadLibrary("appcore")
  if (state != 0L) {
    luaCClose(state)
  }
  Os.setenv("LUA_PATH", "$path/?.lua", true)
  state = luaCNewState()
  luaCOpenLibs(state)
  luaCRequireSQLite3(state)
  // Pops the one value that loading SQLite leaves, so the check below finds an empty stack.
  luaCPop(state, 1)
  require(luaCGetTop(state) == 0) { "non-empty stack after boot" }
}

/**
 * Returns Nothing, so callers can use it as an expression, as in when branches.
 */
fun fail(message: String): Nothing {
  errorHandler(message)
  throw Exception(message)
}

/**
 * Each pop helper reads the top value with a type check and then pops it, putting the stack back
 * to its height before the push; a failed check throws before the pop.
 */
private fun popReadValue(): Any? {
  val result = readValue()
  luaCPop(state, 1)
  return result
}

private fun popBoolean(): Boolean {
  val result = readBoolean()
  luaCPop(state, 1)
  return result
}

private fun popInt(): Int {
  val result = readInteger()
  luaCPop(state, 1)
  return result
}

private fun popNil(): Nothing? {
  require(isNilTop()) { "expected nil" }
  luaCPop(state, 1)
  return null
}

private fun popFloat(): Float {
  val result = readNumber()
  luaCPop(state, 1)
  return result
}

private fun popString(): String {
  val result = readString()
  luaCPop(state, 1)
  return result
}

private fun popTable(): LuaTable {
  val result = readTable()
  luaCPop(state, 1)
  return result
}

//region TABLE LOOKUP

fun getIntegerFromTable(table: LuaTable, key: Any): Int? {
  // The value comes from the Kotlin copy and is pushed back onto the Lua stack only so that the
  // usual type checks apply; a missing key pushes nil and gives null, and an integral Float such
  // as 2.0 passes as 2.
  pushValue(lookupField(table, key))
  return if (isNilTop()) {
    popNil()
  } else {
    popInt()
  }
}

fun getStringFromTable(table: LuaTable, key: Any): String {
  pushValue(lookupField(table, key))
  return popString()
}

fun getStringOrNilFromTable(table: LuaTable, key: Any): String? {
  pushValue(lookupField(table, key))
  return if (isNilTop()) {
    popNil()
  } else {
    popString()
  }
}

fun getFloatFromTable(table: LuaTable, key: Any): Float {
  pushValue(lookupField(table, key))
  return popFloat()
}

/**
 * A missing key fails the cast to Any, and pushValue takes no LuaTable, so a table field ends in
 * fail.
 */
fun getAnyFromTable(table: LuaTable, key: Any): Any {
  pushValue(lookupField(table, key))
  return popReadValue() as Any
}

/**
 * A missing key throws IllegalArgumentException, and the message includes the whole formatted
 * table.
 */
fun getRequiredTable(table: LuaTable, key: Any): LuaTable =
  requireNotNull(getTableOrNull(table, key)) {
    "no value for key ${formatValue(key)} in ${formatTable(table)}"
  }

/**
 * Reads straight from the Kotlin copy without the Lua stack; a field that is present but not a
 * table throws.
 */
fun getTableOrNull(table: LuaTable, key: Any): LuaTable? = lookupField(table, key)?.let {
  require(it is LuaTable) { "no table for key ${formatValue(key)} in ${formatTable(table)}" }
  it
}

fun getBooleanFromTable(table: LuaTable, key: Any): Boolean {
  pushValue(lookupField(table, key))
  return popBoolean()
}

fun getBooleanOrNilFromTable(table: LuaTable, key: Any): Boolean? {
  pushValue(lookupField(table, key))
  return if (isNilTop()) {
    popNil()
  } else {
    popBoolean()
  }
}

fun getIntFromTable(table: LuaTable, key: Any): Int {
  pushValue(lookupField(table, key))
  return popInt()
}

//endregion

//region LUA CALLBACKS

fun callForBoolean(module: String?, function: String, vararg args: Any?): Boolean {
  // invokeLua leaves one result, so a Lua function that returns nothing yields nil here and fails
  // the boolean check.
  invokeLua(module, function, args)
  return popBoolean()
}

fun callForInt(module: String?, function: String, vararg args: Any?): Int {
  invokeLua(module, function, args)
  return popInt()
}

/**
 * Nil gives null; any other value must convert to an integer.
 */
fun callForInteger(module: String?, function: String, vararg args: Any?): Int? {
  invokeLua(module, function, args)
  return if (isNilTop()) {
    popNil()
  } else {
    popInt()
  }
}

fun callForString(module: String?, function: String, vararg args: Any?): String {
  invokeLua(module, function, args)
  return popString()
}

fun callForTableOrNil(module: String?, function: String, vararg args: Any?): LuaTable? {
  invokeLua(module, function, args)
  return if (isNilTop()) {
    popNil()
  } else {
    popTable()
  }
}

fun callForTable(module: String?, function: String, vararg args: Any?): LuaTable {
  invokeLua(module, function, args)
  return popTable()
}

// An Iterable, so that Java callers can walk it with for-each; it can be walked once.
@Suppress("UNCHECKED_CAST")
fun <T> LuaTable.queryTable(query: (LuaTable, Any) -> T): Iterable<T> =
  (LuaTableIterator(this, query) as Iterator<T>).asSequence().constrainOnce().asIterable()

/**
 * The function must return nothing or nil; any other result throws "expected nil".
 */
fun callForVoid(module: String?, function: String, vararg args: Any?) {
  invokeLua(module, function, args)
  popNil()
}

//endregion

//region TYPED ACCESS

/** Any Lua value read from a table, to be handed back to Lua as an argument. */
typealias LuaReference = Any

/**
 * Pops the value on top of the stack as the given type; a nullable type takes nil as null, Unit
 * takes nil, and any other type takes whatever value is there.
 */
fun popAs(type: Class<*>, nullable: Boolean): Any? = when {
  // The nullable check comes before the typed checks so that nil becomes null instead of failing
  // them; for Unit, nil is required.
  type == Unit::class.java -> popNil().let { Unit }
  nullable && isNilTop() -> popNil()
  type == java.lang.Boolean::class.java -> popBoolean()
  type == java.lang.Integer::class.java -> popInt()
  type == java.lang.Float::class.java -> popFloat()
  type == String::class.java || type == CharSequence::class.java -> popString()
  type == LuaTable::class.java -> popTable()
  else -> popReadValue()
}

/**
 * A table's field as the given type. Tables and values of any type are read from the Kotlin copy;
 * the others go through the Lua stack, as the getXFromTable forms do.
 */
fun fieldAs(table: LuaTable, key: Any, type: Class<*>, nullable: Boolean): Any? = when (type) {
  LuaTable::class.java -> if (nullable) getTableOrNull(table, key) else getRequiredTable(table, key)
  Any::class.java -> lookupField(table, key)
  else -> {
    pushValue(lookupField(table, key))
    popAs(type, nullable)
  }
}

/**
 * The classifier maps to its boxed Java class, so Int becomes Integer and matches popAs; "null is
 * T" holds only for a nullable T. For example, callLua<Int?> passes Integer and true, so nil gives
 * null and 3 gives 3.
 */
inline fun <reified T> callLua(module: String?, function: String, vararg args: Any?): T {
  invokeLua(module, function, args)
  return popAs((typeOf<T>().classifier as KClass<*>).javaObjectType, null is T) as T
}

/**
 * Maps T the same way callLua does, so table.get<String?>("name") gives null for a missing field.
 */
inline fun <reified T> LuaTable.get(key: Any): T =
  fieldAs(this, key, (typeOf<T>().classifier as KClass<*>).javaObjectType, null is T) as T

/** The length of a list table; a table with keys has none. */
fun LuaTable.size(): Int = (content as? List<*>)?.size ?: 0

//endregion

//region The f**ing bridge

private fun formatBoolean(value: Boolean) = if (value) "true" else "false"
/**
 * These formatters build the log lines and error messages, not Lua source.
 */
private fun formatInt(value: Int) = value.toString()
private fun formatFloat(value: Float) = value.toString()
private fun quoteString(value: String) = "\"$value\""

/**
 * A string key with no space is shown bare, so "name" shows as name, "a b" as "a b" and 1 as 1.
 */
private fun formatKey(key: Any): String = when {
  key is String && !key.contains(" ") ->
    key

  else ->
    formatValue(key)
}

/**
 * For example, a list table numbered 3 that holds 1 and "x" shows as $3 = {1, "x"}.
 */
private fun formatTable(table: LuaTable): String = "\$${table.index} = " +
  when (val items = table.content) {
    is List<*> ->
      items.map { formatValue(it as Any) }

    is Map<*, *> ->
      items.map { (key, value) -> "${formatKey(key as Any)} = ${formatValue(value as Any)}" }

    else ->
      fail("invalid table: $table")
  }.joinToString(", ", prefix = "{", postfix = "}")

private fun formatValue(value: Any?): String = when (value) {
  null -> formatNil()
  is Boolean -> formatBoolean(value)
  is Int -> formatInt(value)
  is Float -> formatFloat(value)
  is String -> quoteString(value)
  is LuaTable -> formatTable(value)
  else -> value.toString()
}

private fun formatNil(): String = "nil"

/**
 * A null module means "_G", so require returns the global table and the function is found among
 * the globals. A call such as ("ui", "show", [1]) is described as ui.show(1).
 */
fun invokeLua(module: String?, function: String, args: Array<out Any?>) {
  val fullModule = module ?: "_G"
  val fullName = if (module != null) "$fullModule.$function" else function
  val description = "$fullName(${args.joinToString(", ") { formatValue(it) }})"
  if (Looper.myLooper() != Looper.getMainLooper()) {
    Log.d("Lua", description)
    fail("Lua called on a background thread: $description")
  }
  // Load the module, then replace it on the stack by the function to call
  luaCGetGlobal(state, "require")
  luaCPushString(state, fullModule)
  // If require raises, its error value stays on top; that value is not a table, so it is reported
  // as a missing module.
  luaCPcall(state, 1, 1, 0)
  if (luaCType(state, -1) != tableType) {
    Log.d("Lua", description)
    fail("no Lua module: $description: $fullModule")
  }
  luaCPushString(state, function)
  // Swaps the function name on top for module[function], so the stack holds the module and then
  // the function.
  luaCGetTable(state, -2)
  if (luaCType(state, -1) != functionType) {
    Log.d("Lua", description)
    fail("no Lua function: $description: $fullName")
  }
  // Copies the function over the module's slot and drops the top copy, leaving only the function
  // below the arguments.
  luaCCopy(state, -1, -2)
  luaCPop(state, 1)
  for (arg in args) {
    pushValue(arg)
  }
  // Asks for exactly one result; on error, the error value sits in that slot. The value is only
  // read, not popped, and the caller's pop helper removes it.
  val response = luaCPcall(state, args.size, 1, 0)
  val value = readValue()
  Log.d(
    "Lua",
    "$description => ${if (response == okCode) formatValue(value) else "\$error"}"
  )
  if (response != okCode) {
    val error = formatValue(value)
    Log.d("Lua", "\$error = $error")
    fail("Lua function raised an error: $description: $error")
  }
}

private fun isNilTop() = luaCType(state, -1) == nilType

/**
 * List tables take an Int key counted from 1, so key 1 reads element 0; a key out of range gives
 * null.
 */
private fun lookupField(table: LuaTable, key: Any?): Any? = when (val items = table.content) {
  // Lua sequences are 1-based
  is List<*> ->
    items.getOrNull((key as Int) - 1)

  is Map<*, *> ->
    items[key]

  else ->
    fail("invalid table: $table")
}

/**
 * Long is cut to Int and Double is narrowed to Float, matching the 32-bit number calls on the
 * native side.
 */
private fun pushValue(value: Any?) {
  when (value) {
    null -> {
      luaCPushNil(state)
    }
    is Boolean -> {
      luaCPushBoolean(state, value)
    }
    is Int -> {
      luaCPushInteger(state, value)
    }
    is Long -> {
      luaCPushInteger(state, value.toInt())
    }
    is Float -> {
      luaCPushNumber(state, value)
    }
    is Double -> {
      luaCPushNumber(state, value.toFloat())
    }
    is String -> {
      luaCPushString(state, value)
    }
    else -> {
      fail("unsupported type: ${value::class.simpleName}")
    }
  }
}

private fun readBoolean(): Boolean {
  require(luaCType(state, -1) == booleanType) { "expected boolean" }
  return luaCToBoolean(state, -1)
}

/**
 * A float that converts exactly, such as 3.0, gives 3; 3.5 and any non-number fail with "expected
 * integer".
 */
private fun readInteger(): Int {
  val result = if (luaCIsInteger(state, -1)) {
    luaCToInteger(state, -1)
  } else if (luaCType(state, -1) == numberType) {
    val array = IntArray(1)
    if (luaCNumberToInteger(luaCToNumber(state, -1), array)) array[0] else null
  } else {
    null
  }
  require(result != null) { "expected integer" }
  return result
}

private fun readNumber(): Float {
  require(luaCType(state, -1) == numberType) { "expected number" }
  return luaCToNumber(state, -1)
}

private fun readString(): String {
  require(luaCType(state, -1) == stringType) { "expected string" }
  return luaCToString(state, -1)
}

private fun readTable(): LuaTable {
  require(luaCType(state, -1) == tableType) { "expected table" }
  // The raw length is taken before iterating, and it decides below whether the content becomes a
  // list.
  val size = luaCRawLen(state, -1)
  // Nil as the first key starts the iteration.
  luaCPushNil(state)
  // Each step pops the value and leaves the key on the stack for the next luaCNext
  val map = LinkedHashMap<Any, Any>()
  // luaCNext pushes a key and a value. Popping the value and only reading the key leaves that key
  // for the next step, and the table stays at -2 because nested reads restore the stack height.
  while (luaCNext(state, -2) != 0) {
    val item = popReadValue()!!
    val key = readValue()!!
    map[key] = item
  }
  // Only keys exactly 1..size make a list, in key order; named fields or holes keep the map, so
  // every value stays under its own key.
  val content: Any = if (size > 0 && map.size == size && (1..size).all { it in map }) {
    List(size) { map.getValue(it + 1) }
  } else {
    map
  }
  // The number is taken after nested tables are read, so an inner table gets a lower number than
  // the table that holds it.
  val index = ++tableCounter
  return LuaTable(index, content)
}

/**
 * For numbers, the integer or float subtype decides between Int and Float; functions and other
 * types reach fail.
 */
private fun readValue(): Any? = when (val type = luaCType(state, -1)) {
  nilType -> null
  booleanType -> readBoolean()
  numberType -> if (luaCIsInteger(state, -1)) readInteger() else readNumber()
  stringType -> readString()
  tableType -> readTable()
  else -> fail("unsupported type: $type")
}
//endregion
