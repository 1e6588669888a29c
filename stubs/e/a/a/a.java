// Part of the small working replacement for the secure preference store (see e_2): the options
// object the store is set up with. It carries no settings of its own.
package e.a.a;

public class a {
}
