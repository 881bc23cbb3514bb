// Stand-in: `t.a.a` is the obfuscated name under which the code calls date4j's DateTime.
// This bridge hands it on to the real hirondelle.date4j.DateTime.
package t.a

typealias a = hirondelle.date4j.DateTime
