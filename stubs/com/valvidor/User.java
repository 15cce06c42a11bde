// Stand-in for the IFTTT SDK's User, which no registry serves: the user whose account is linked. The
// SDK's API interfaces (src/main/java/com/valvidor/api) name it as a type and read none of its
// members.
package com.valvidor;

public class User {
}
