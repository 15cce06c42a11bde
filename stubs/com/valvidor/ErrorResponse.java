// Stand-in for the IFTTT SDK's ErrorResponse, which no registry serves: an error answer of its API.
// The SDK's API interfaces (src/main/java/com/valvidor/api) name it as a type and read none of its
// members.
package com.valvidor;

public class ErrorResponse {
}
