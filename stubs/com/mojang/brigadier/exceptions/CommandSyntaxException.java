/* Stand-in for Brigadier's syntax error (not Brigadier itself): a line the dispatcher cannot run. */
package com.mojang.brigadier.exceptions;

public class CommandSyntaxException extends Exception {
    public CommandSyntaxException(String message) { super(message); }
}
